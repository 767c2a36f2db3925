/*
 * Wins level 30 three times. Each time it moves on to the closing level 31 screen and leaves it a
 * different way: the lower-left icon, the right soft key, then back. After each exit it checks
 * that level select is shown and that the saved progress holds 30 records, with a nonzero second
 * value for level 30.
 */
package iec.zodiac;

import static org.junit.Assert.*;

import android.view.KeyEvent;

import org.junit.Test;

public class AfterLevel30Test extends GameTest {

	@Test
	public void winningLevel30OpensTheClosingScreenWhoseWaysOutLeadToLevelSelect() {
		launch();
		startLevel(30);
		for (int round = 0; round < 3; round++) {
			fillBottles();
			waitFor("the win", () -> game().gameState == 5);
			tapNext();
			waitFor("level 31", () -> game().alchemist2 != null && game().alchemist2.selectbackgroundImg != null
					&& GameMID.sc.status == 1);
			Alchemist2 end = game().alchemist2;
			assertEquals(31, game().level);
			assertTrue(end.isGameEnd);
			assertEquals("all stones unlocked", 1, end.newStoneImg.length);
			if (round == 0)
				tapLeftIcon();
			else
				key(round == 1 ? KeyEvent.KEYCODE_SOFT_RIGHT : KeyEvent.KEYCODE_BACK);
			waitFor("level select", () -> GameMID.sc.status == 0 && menu().status == 7);
			int[][] saved = new IECRecordStore().readIntArrays(SetValues.Rms_name, 2);
			assertEquals(30, saved.length);
			assertTrue(saved[29][1] > 0);
			if (round < 2) {
				tapLevel(30);
				waitFor("level 30", () -> GameMID.sc.status == 1 && game().gameState == 0);
			}
		}
	}
}
