/*
 * Runs a J2ME game canvas as an Android view. repaint draws a whole frame, on the calling thread,
 * into an offscreen bitmap the size of the display; flushGraphics asks the UI thread to redraw;
 * and onDraw copies that bitmap to the screen. Touches are divided by the scale given to
 * setMyscale and passed to the pointer hooks. D-pad, soft and digit keys become J2ME codes for
 * keyPressed. Painting, drawing and input all lock the canvas, so they never overlap.
 */
package javax.microedition.lcdui.game;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import javax.microedition.lcdui.Graphics;

/** A J2ME game canvas as an Android view: frames are painted offscreen, touches and keys come in J2ME form. */
public abstract class GameCanvas extends View {
	private Activity act;
	private Bitmap frame;
	private float myScaleX = 1, myScaleY = 1;

	protected GameCanvas(Activity act) {
		super(act);
		this.act = act;
	}

	public abstract void paint(Graphics g);

	// paints one frame at once, on the caller's thread
	public synchronized void repaint() {
		// The frame bitmap is made on the first repaint and reused after that.
		if (frame == null) {
			DisplayMetrics dm = getResources().getDisplayMetrics();
			frame = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);
		}
		paint(new Graphics(new Canvas(frame)));
	}

	public void flushGraphics() {
		postInvalidate();
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		if (frame != null)
			canvas.drawBitmap(frame, 0, 0, null);
	}

	public void setFullScreenMode(boolean mode) {
		if (mode)
			act.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	public void setMyscale(float sx, float sy) {
		myScaleX = sx;
		myScaleY = sy;
	}

	protected void pointerPressed(int x, int y) {
	}

	protected void pointerDragged(int x, int y) {
	}

	protected void pointerReleased(int x, int y) {
	}

	protected void keyPressed(int keyCode) {
	}

	// as in J2ME, touches and keys come in one at a time with the painting
	@Override
	public synchronized boolean onTouchEvent(MotionEvent event) {
		// Dividing by the scale maps screen pixels back to game coordinates; e.g. with scale 2, a
		// touch at x 300 becomes 150.
		int x = (int) (event.getX() / myScaleX);
		int y = (int) (event.getY() / myScaleY);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			pointerPressed(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			pointerDragged(x, y);
			break;
		case MotionEvent.ACTION_UP:
			pointerReleased(x, y);
			break;
		}
		return true;
	}

	@Override
	public synchronized boolean onKeyDown(int keyCode, KeyEvent event) {
		int code = 0;
		if (keyCode >= KeyEvent.KEYCODE_DPAD_UP && keyCode <= KeyEvent.KEYCODE_DPAD_CENTER)
			code = KeyEvent.KEYCODE_DPAD_UP - 1 - keyCode; // up, down, left, right, centre: -1 to -5
		else if (keyCode == KeyEvent.KEYCODE_SOFT_LEFT || keyCode == KeyEvent.KEYCODE_SOFT_RIGHT)
			code = -5 - keyCode; // -6, -7
		else if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9)
			code = '0' + keyCode - KeyEvent.KEYCODE_0;
		// Keys with no J2ME code fall back to the view's default handling and never reach
		// keyPressed.
		if (code == 0)
			return super.onKeyDown(keyCode, event);
		keyPressed(code);
		return true;
	}
}
