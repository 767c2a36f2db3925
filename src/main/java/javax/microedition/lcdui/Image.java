/*
 * Wraps an Android Bitmap as a J2ME image and caches its size. Images can be built from resources,
 * from streams or from a transformed region of another image, where the MIRROR and ROTATE tables
 * indexed by the transform number give the matrix, so the number must be 0 to 7.
 */
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.InputStream;

import javax.microedition.midlet.MIDlet;

/** A J2ME image over an Android bitmap. */
public class Image {
	// the transforms as the game numbers them: 0-3 turn clockwise by quarters, 4-7 mirror first, then turn
	private static final boolean[] MIRROR = { false, false, false, false, true, true, true, true };
	private static final int[] ROTATE = { 0, 90, 180, 270, 0, 90, 180, 270 };

	public Bitmap bit;
	public int BitmapWidth;
	public int BitmapHeight;

	Image(Bitmap b) {
		bit = b;
		BitmapWidth = b.getWidth();
		BitmapHeight = b.getHeight();
	}

	public int getWidth() {
		return BitmapWidth;
	}

	public int getHeight() {
		return BitmapHeight;
	}

	public static Image createImage(int resId) {
		return new Image(BitmapFactory.decodeResource(MIDlet.self.getResources(), resId));
	}

	public static Image createImage(InputStream is) {
		return new Image(BitmapFactory.decodeStream(is));
	}

	public static Image createImage(Image src, int x, int y, int w, int h, int transform) {
		Matrix m = new Matrix();
		if (MIRROR[transform])
			m.setScale(-1, 1);
		// postRotate comes after the mirror scale, so for transforms 4 to 7 the flip happens
		// before the turn.
		m.postRotate(ROTATE[transform]);
		return new Image(Bitmap.createBitmap(src.bit, x, y, w, h, m, true));
	}
}
