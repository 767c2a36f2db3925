/*
 * Runs the layout walk-through on a w480dp-h854dp screen, expecting a 540x960 layout.
 */
package iec.zodiac;

import org.junit.Test;
import org.robolectric.annotation.Config;

@Config(qualifiers = "w480dp-h854dp")
public class Layout854Test extends LayoutTest {

	@Test
	public void everyScreenLoadsItsArt() {
		playEveryScreen(540, 960, 540);
	}
}
