package iec.zodiac;

import static org.junit.Assert.*;

import android.view.KeyEvent;

import javax.microedition.lcdui.Image;

/** Plays every screen in the layout that GameMID.sizeEvent picks for the screen of the subclass's @Config. */
public abstract class LayoutTest extends GameTest {

	// the size of the layout, and the width of its backgrounds: 240 for a_400_*, 540 for a_540_*, 480 for the others
	void playEveryScreen(int width, int height, int backWidth) {
		launch();
		// Set.width and Set.height hold the chosen layout's size, not the screen's.
		assertEquals(width, Set.width);
		assertEquals(height, Set.height);
		toMainMenu();
		assertEquals(backWidth, menu().mainback.getWidth());
		tapMenuIcon(false, false);
		assertEquals("about", 4, menu().status);
		tapLeftIcon();
		toMainMenu();

		// Level 30 has to be open first, since tapping a locked level leaves level select showing.
		opened(30);
		openLevelSelect();
		assertEquals(backWidth, menu().bm.barrierBackImg.getWidth());
		tapLevel(30);
		waitFor("level 30", () -> GameMID.sc.status == 1 && game().level == 30 && game().gameState == 0);
		GameInterface g = game();
		assertEquals(backWidth, g.backGround.getWidth());
		// Every gem image must be exactly one cell wide.
		for (Image gem : Alchemist.allElementImg)
			assertEquals(SetValues.elementW, gem.getWidth());
		key(KeyEvent.KEYCODE_BACK);
		pause(200);
		tapPauseMenu(0);
		assertEquals("resumed", 0, g.gameState);

		fillBottles();
		waitFor("the win", () -> g.gameState == 5);
		pause(200);
		tapNext();
		waitFor("the closing screen", () -> g.alchemist2 != null && g.alchemist2.selectbackgroundImg != null
				&& GameMID.sc.status == 1);
		assertEquals(backWidth, g.alchemist2.backgroundImg.getWidth());
		pause(200);
		tapLeftIcon();
		// The closing screen's left icon leads back to level select, which is menu status 7.
		waitFor("level select", () -> GameMID.sc.status == 0 && menu().status == 7);
	}
}
