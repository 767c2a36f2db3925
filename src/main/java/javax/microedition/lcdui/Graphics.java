/*
 * Wraps an Android Canvas with J2ME-style drawing calls. The constructor saves the canvas state
 * once, so setClip can restore and save again. Colours go into one anti-aliased paint, and the
 * text size comes from the static font shared by every instance.
 */
package javax.microedition.lcdui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

/** J2ME drawing on an Android canvas. */
public class Graphics {
	public static Paint tpa = new Paint();
	public static Font curFont = Font.getFont(16);

	private Canvas canvas;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public Graphics(Canvas c) {
		canvas = c;
		canvas.save();
	}

	public Canvas getCanvas() {
		return canvas;
	}

	// a new clip replaces the last one: back to the saved state, then save again
	public void setClip(int x, int y, int w, int h) {
		canvas.restore();
		canvas.save();
		canvas.clipRect(x, y, x + w, y + h);
	}

	public void setColor(int r, int g, int b) {
		paint.setColor(Color.rgb(r, g, b));
	}

	public void setColor(int rgb) {
		// The alpha byte is forced to opaque because J2ME colours are 0xRRGGBB; e.g. 0x00FF00
		// becomes 0xFF00FF00.
		paint.setColor(0xff000000 | rgb);
	}

	public void setFont(Font f) {
		curFont = f;
	}

	public void fillRect(int x, int y, int w, int h) {
		canvas.drawRect(x, y, x + w, y + h, paint);
	}

	public void fillRoundRect(int x, int y, int w, int h, int arcW, int arcH) {
		canvas.drawRoundRect(new RectF(x, y, x + w, y + h), arcW / 2f, arcH / 2f, paint);
	}

	// the anchor is always top-left here
	public void drawImage(Image img, int x, int y, int anchor) {
		canvas.drawBitmap(img.bit, x, y, tpa);
	}

	public void drawString(String s, int x, int y, int anchor) {
		paint.setTextSize(curFont.getHeight());
		// drawText places text on its baseline, and ascent() is negative, so subtracting it moves
		// the baseline down and the text's top lands near y.
		canvas.drawText(s, x, y - paint.ascent(), paint);
	}
}
