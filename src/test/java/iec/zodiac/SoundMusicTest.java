/*
 * Checks the sound and music switches. Both are flipped in the main menu, and the click plays only
 * while sound is on. The pair is saved to the record store, music is turned back on from the pause
 * menu, and the settings are read back at the next launch.
 */
package iec.zodiac;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import iec.SnowJewel.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowSoundPool;

public class SoundMusicTest extends GameTest {

	@Test
	public void theSwitchesFlipAreSavedAndReadBackAndRuleTheSounds() {
		launch();
		toMainMenu();
		assertEquals(1, menu().soundSet);
		assertEquals(1, menu().musicSet);
		ShadowSoundPool sounds = shadowOf(menu().sp);
		tapMenuIcon(true, false);
		assertEquals(0, menu().soundSet);
		assertTrue("the click is heard while the sound is on", sounds.wasResourcePlayed(R.raw.click));
		sounds.clearPlayed();
		tapMenuIcon(true, true);
		assertEquals(0, menu().musicSet);
		assertFalse("no click with the sound off", sounds.wasResourcePlayed(R.raw.click));
		assertArrayEquals(new int[] { 0, 0 }, new IECRecordStore().readIntArray(SetValues.Rms_MusicName, 1, 2));

		// level music only with the music on, switched in the pause menu
		startLevel(2);
		// Music was switched off in the menu, so the level starts silent.
		assertFalse(musicHeard());
		key(KeyEvent.KEYCODE_BACK);
		tapPauseMenu(5);
		assertEquals(1, menu().musicSet);
		tapPauseMenu(0);
		assertEquals(0, game().gameState);
		assertTrue(musicHeard());
		key(KeyEvent.KEYCODE_BACK);
		tapPauseMenu(2);
		waitFor("level select", () -> GameMID.sc.status == 0 && menu().status == 7);
		key(KeyEvent.KEYCODE_BACK);
		toMainMenu();

		// A second launch rebuilds the menu from the store: sound stays off, while music is on
		// again from the pause menu.
		launch();
		assertEquals("read back at the next start", 0, menu().soundSet);
		assertEquals(1, menu().musicSet);
	}
}
