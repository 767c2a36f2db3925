/*
 * Drives the game with keys alone. Digits and the D-pad move through the main menu and level
 * select, and fire does nothing on a locked level. The board cursor walks to a known move and
 * swaps it. The left soft key pauses, and digits and the D-pad move through the pause menu.
 */
package iec.zodiac;

import static android.view.KeyEvent.*;
import static org.junit.Assert.*;

import org.junit.Test;

public class KeypadTest extends GameTest {

	@Test
	public void theKeysDriveTheMenusTheBoardAndThePauseMenu() {
		launch();
		toMainMenu();
		for (int i = 0; i < 3; i++)
			key(KEYCODE_6);
		key(KEYCODE_5);
		assertEquals("right three times: About", 4, menu().status);
		key(KEYCODE_SOFT_LEFT);
		assertEquals(0, menu().status);
		for (int i = 0; i < 3; i++)
			key(KEYCODE_DPAD_LEFT);
		// Levels 1 and 2 are saved as opened before level select is entered, so it starts on level
		// 2.
		opened(2);
		key(KEYCODE_DPAD_CENTER);
		assertEquals("level select", 7, menu().status);

		BarrierMenu bm = menu().bm;
		assertEquals("the newest level is chosen", 1, bm.selectJ);
		key(KEYCODE_6);
		key(KEYCODE_5);
		assertEquals("level 3 is locked", 0, GameMID.sc.status);
		key(KEYCODE_4);
		key(KEYCODE_5);
		waitFor("level 2", () -> GameMID.sc.status == 1 && game().gameState == 0);

		Alchemist a = game().alchemist;
		int[] move = a.findThree2();
		for (int k = 0; k < 20 && a.selectI != move[0]; k++)
			key(a.selectI < move[0] ? KEYCODE_8 : KEYCODE_DPAD_UP);
		for (int k = 0; k < 20 && a.selectJ != move[1]; k++)
			key(a.selectJ < move[1] ? KEYCODE_DPAD_RIGHT : KEYCODE_4);
		key(KEYCODE_5);
		assertTrue(a.isSelected);
		int score = game().elementScore;
		// The key follows the move's second cell: a lower row means down, a higher row up,
		// otherwise right or left.
		key(move[2] > move[0] ? KEYCODE_DPAD_DOWN : move[2] < move[0] ? KEYCODE_2 : move[3] > move[1] ? KEYCODE_6 : KEYCODE_DPAD_LEFT);
		waitFor("the line to go", () -> game().elementScore > score);

		key(KEYCODE_SOFT_LEFT);
		assertEquals("paused", 3, game().gameState);
		key(KEYCODE_8);
		assertEquals(1, game().selectStopMenu);
		key(KEYCODE_2);
		key(KEYCODE_DPAD_CENTER);
		assertEquals("resumed", 0, game().gameState);
	}
}
