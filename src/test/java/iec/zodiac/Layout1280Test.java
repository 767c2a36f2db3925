/*
 * Runs the shared every-screen check on a 720 by 1280 dp display.
 */
package iec.zodiac;

import org.junit.Test;
import org.robolectric.annotation.Config;

@Config(qualifiers = "w720dp-h1280dp")
public class Layout1280Test extends LayoutTest {

	@Test
	public void everyScreenLoadsItsArt() {
		playEveryScreen(540, 960, 540);
	}
}
