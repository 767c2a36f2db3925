package javax.microedition.lcdui;

import android.graphics.Paint;

/** A font of a given height in pixels, measured by Android's paint. */
public class Font {
	public static final int FACE_SYSTEM = 0;
	public static final int STYLE_PLAIN = 0;

	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private Font(int size) {
		paint.setTextSize(size);
	}

	public static Font getFont(int size) {
		return new Font(size);
	}

	/**
	 * Face and style are ignored; only the size counts.
	 */
	public static Font getFont(int face, int style, int size) {
		return new Font(size);
	}

	/**
	 * The height is the text size itself, for example 16 for getFont(16), not ascent plus descent.
	 */
	public int getHeight() {
		return (int) paint.getTextSize();
	}

	public int stringWidth(String s) {
		return (int) paint.measureText(s);
	}
}
