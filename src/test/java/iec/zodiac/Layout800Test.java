/*
 * Runs the shared every-screen check on a 480 by 800 dp display.
 */
package iec.zodiac;

import org.junit.Test;
import org.robolectric.annotation.Config;

@Config(qualifiers = "w480dp-h800dp")
public class Layout800Test extends LayoutTest {

	@Test
	public void everyScreenLoadsItsArt() {
		playEveryScreen(480, 800, 480);
	}
}
