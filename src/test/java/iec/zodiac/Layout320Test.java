/*
 * Runs the shared every-screen check on a 240 by 320 dp display.
 */
package iec.zodiac;

import org.junit.Test;
import org.robolectric.annotation.Config;

@Config(qualifiers = "w240dp-h320dp")
public class Layout320Test extends LayoutTest {

	@Test
	public void everyScreenLoadsItsArt() {
		playEveryScreen(240, 320, 480);
	}
}
