/*
 * Opens About from the main menu's upper-left icon and Help from its lower-left icon, and checks
 * each screen's state. It drags the help text up 40 pixels and reads the scroll offset by
 * reflection. Then it opens Help from the pause menu and checks that the lower-left icon returns
 * to the paused game.
 */
package iec.zodiac;

import static org.junit.Assert.*;

import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Test;

public class AboutHelpTest extends GameTest {

	@Test
	public void aboutAndHelpOpenAFramedTextThatScrollsAndGoBack() {
		launch();
		toMainMenu();
		tapMenuIcon(false, false);
		assertEquals(4, menu().status);
		assertNotNull(menu().helpT);
		assertEquals(8, menu().kuangback.length);
		tapLeftIcon();
		toMainMenu();

		tapMenuIcon(false, true);
		assertEquals(3, menu().status);
		DragText help = menu().helpT;
		int y = Set.height / 2;
		touch(MotionEvent.ACTION_DOWN, Set.width / 2, y);
		touch(MotionEvent.ACTION_MOVE, Set.width / 2, y - 40);
		touch(MotionEvent.ACTION_UP, Set.width / 2, y - 40);
		assertEquals("dragged up 40", 40, field(help, "startOff"));
		tapLeftIcon();
		toMainMenu();

		// from the pause menu, help leads back to the paused game
		startLevel(2);
		key(KeyEvent.KEYCODE_BACK);
		assertEquals(3, game().gameState);
		tapPauseMenu(3);
		assertEquals(0, GameMID.sc.status);
		assertEquals(3, menu().status);
		tapLeftIcon();
		assertEquals(1, GameMID.sc.status);
		assertEquals(3, game().gameState);
	}
}
