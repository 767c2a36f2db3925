/*
 * Walks through the ways out from level select. Back returns to the main menu, and a second back
 * asks about exit; the negative button keeps the game running. The keypad's Exit entry finishes
 * the activity, and the question's positive button kills the process. Last, the volume keys step
 * the music stream up and down by one.
 */
package iec.zodiac;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.os.Process;
import android.view.KeyEvent;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

public class BackExitVolumeTest extends GameTest {

	@Test
	public void backAsksBeforeExitTheExitEntryClosesAndVolumeKeysSetTheMusic() {
		launch();
		openLevelSelect();
		key(KeyEvent.KEYCODE_BACK);
		assertEquals("back on level select", 0, menu().status);

		key(KeyEvent.KEYCODE_BACK);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to exit?", shadowOf(ask).getMessage());
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The dialog is dismissed through a posted message, so the main looper has to run before
		// the check.
		ShadowLooper.idleMainLooper();
		assertFalse(ask.isShowing());
		assertFalse(mid.isFinishing());

		// the keypad's Exit entry: left of the first entry, then fire and the right soft key
		key(KeyEvent.KEYCODE_DPAD_LEFT);
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(5, menu().status);
		key(KeyEvent.KEYCODE_SOFT_RIGHT);
		assertTrue("notifyDestroyed closes", mid.isFinishing());

		key(KeyEvent.KEYCODE_BACK);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));

		AudioManager audio = (AudioManager) mid.getSystemService(Context.AUDIO_SERVICE);
		// Starting at 5 makes each step visible: one up gives 6, then two down give 4.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		key(KeyEvent.KEYCODE_VOLUME_UP);
		assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		key(KeyEvent.KEYCODE_VOLUME_DOWN);
		key(KeyEvent.KEYCODE_VOLUME_DOWN);
		assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}
}
