package iec.zodiac;

import static org.junit.Assert.*;

import android.view.KeyEvent;

import org.junit.Test;

public class PauseTest extends GameTest {

	@Test
	public void theBackKeyPauseIconAndBackgroundPauseTheLevel() {
		launch();
		startLevel(2);
		GameInterface g = game();
		key(KeyEvent.KEYCODE_BACK);
		assertEquals(3, g.gameState);
		assertFalse(musicHeard());
		tapPauseMenu(0);
		assertEquals("resumed", 0, g.gameState);
		assertTrue(musicHeard());

		tapLeftIcon();
		assertEquals("the pause icon", 3, g.gameState);
		g.elementScore = 500;
		tapPauseMenu(1);
		// The score resets at once, but the level then passes through its start states again.
		assertEquals("restarted", 0, g.elementScore);
		waitFor("the restarted level", () -> g.gameState == 0);

		controller.pause();
		assertEquals("paused in the background", 3, g.gameState);
		assertFalse(musicHeard());
		controller.resume();
		// Coming back from the background keeps the level paused until the pause menu is used.
		assertEquals(3, g.gameState);
		tapPauseMenu(2);
		// sent to the background and back on the way to level select, once the level is gone
		betweenSteps("the level's end", () -> GameMID.sc.status != 0 && GameMID.sc.gameface == null, () -> {
			controller.pause();
			controller.resume();
		});
		waitFor("level select", () -> GameMID.sc.status == 0 && menu().status == 7);

		// back from the background while the level starts: its music goes on
		tapLevel(2);
		// States 1 and 2 come before play, which is state 0.
		waitFor("the level's start", () -> GameMID.sc.status == 1 && (game().gameState == 1 || game().gameState == 2));
		controller.pause();
		assertFalse(musicHeard());
		controller.resume();
		assertTrue(musicHeard());
		waitFor("the level", () -> game().gameState == 0);
	}
}
