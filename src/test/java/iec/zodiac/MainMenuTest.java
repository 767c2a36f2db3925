/*
 * Checks that level select (menu status 7) is reached by the usual route, and also by the centre
 * key from the main menu.
 */
package iec.zodiac;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;

import org.junit.Test;

public class MainMenuTest extends GameTest {

	@Test
	public void theMenuLabelOrTheCentreKeyOpensLevelSelect() {
		launch();
		openLevelSelect();
		assertEquals(1, menu().bm.level);
		key(KeyEvent.KEYCODE_SOFT_LEFT);
		toMainMenu();
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(7, menu().status);
	}
}
