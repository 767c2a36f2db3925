package iec.zodiac;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(GameRunner.class)
public class StartTest {

	@Test
	public void startsThroughTheLogosToTheMainMenu() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
		GameMID mid = Robolectric.buildActivity(GameMID.class).setup().get();
		assertEquals(320, Set.width);
		assertEquals(480, Set.height);
		long end = System.currentTimeMillis() + 30000;
		while (MainCanvas.menu.status != 0 && System.currentTimeMillis() < end) {
			System.out.println("status " + MainCanvas.menu.status + " top " + MainCanvas.menu.top);
			Thread.sleep(500);
		}
		assertEquals(0, MainCanvas.menu.status);
	}
}
