/*
 * Runs the shared every-screen check on a 240 by 400 dp display.
 */
package iec.zodiac;

import org.junit.Test;
import org.robolectric.annotation.Config;

@Config(qualifiers = "w240dp-h400dp")
public class Layout400Test extends LayoutTest {

	@Test
	public void everyScreenLoadsItsArt() {
		playEveryScreen(240, 400, 240);
	}
}
