/*
 * Tests two parts of the J2ME layer directly, with no game running: Image region transforms, and
 * clipping and text placement in Graphics.
 */
package iec.zodiac;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(GameRunner.class)
public class J2meLayerTest {

	@Test
	public void imageRegionsTurnAsTheGameNumbersTheTransforms() {
		int w = 2, h = 3;
		// The bitmap is one column wider than the region, which also checks the crop at x 1;
		// column 0 holds the colours for x -1, which must never appear.
		Bitmap b = Bitmap.createBitmap(w + 1, h, Bitmap.Config.ARGB_8888);
		for (int x = 0; x <= w; x++)
			for (int y = 0; y < h; y++)
				b.setPixel(x, y, color(x - 1, y));
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		b.compress(Bitmap.CompressFormat.PNG, 100, png);
		Image src = Image.createImage(new ByteArrayInputStream(png.toByteArray()));

		for (int t = 0; t < 8; t++) {
			Image img = Image.createImage(src, 1, 0, w, h, t);
			// Odd transforms turn by 90 or 270 degrees, so width and height swap.
			boolean turned = t % 2 == 1;
			assertEquals(turned ? h : w, img.getWidth());
			assertEquals(turned ? w : h, img.getHeight());
			for (int x = 0; x < img.getWidth(); x++)
				for (int y = 0; y < img.getHeight(); y++) {
					// Entry t gives the source pixel for output pixel x, y; e.g. for t 1, a
					// clockwise quarter turn, output 0,0 takes source 0,2, the bottom-left corner.
					int[] s = new int[][] { { x, y }, { y, h - 1 - x }, { w - 1 - x, h - 1 - y }, { w - 1 - y, x },
							{ w - 1 - x, y }, { w - 1 - y, h - 1 - x }, { x, h - 1 - y }, { y, x } }[t];
					assertEquals("transform " + t + " at " + x + "," + y, color(s[0], s[1]), img.bit.getPixel(x, y));
				}
		}
	}

	static int color(int x, int y) {
		// Red varies with x and green with y, so no two source pixels share a colour.
		return Color.rgb(40 + x * 50, 40 + y * 50, 200);
	}

	@Test
	public void aClipReplacesTheLastOneAndTextHangsFromItsTop() {
		Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		Graphics g = new Graphics(new Canvas(b));
		g.setClip(0, 0, 4, 4);
		// If the first clip were kept, the two clips would intersect to nothing and 12,12 would
		// stay empty.
		g.setClip(10, 10, 5, 5);
		g.setColor(255, 0, 0);
		g.fillRect(0, 0, 40, 40);
		assertEquals(Color.RED, b.getPixel(12, 12));
		assertEquals(0, b.getPixel(2, 2));
		assertEquals(0, b.getPixel(20, 20));

		g.setClip(0, 20, 40, 20);
		g.setFont(Font.getFont(16));
		g.drawString("HH", 0, 22, 0);
		int top = 40;
		for (int y = 20; y < 40; y++)
			for (int x = 0; x < 40; x++)
				if (b.getPixel(x, y) != 0)
					top = Math.min(top, y);
		// The top at or below y 22 shows that drawString treats y as the text's top rather than
		// its baseline.
		assertTrue("the text's top is at y 22, not above: " + top, top >= 22 && top < 30);
	}
}
