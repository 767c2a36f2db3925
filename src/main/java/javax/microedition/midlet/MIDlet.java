package javax.microedition.midlet;

import android.app.Activity;
import android.os.Bundle;

/** A J2ME MIDlet on Android: the activity's life calls the MIDlet's own methods. */
public abstract class MIDlet extends Activity {
	/**
	 * Null until the first onCreate; after that, the most recently created activity.
	 */
	public static MIDlet self;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before sizeEvent so that resources, such as Image.createImage(resId), work from
		// there on.
		self = this;
		// the layout is chosen before the game builds its screens
		sizeEvent();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, the first start included, so startApp must bear being called
		// again.
		startApp();
	}

	@Override
	protected void onPause() {
		super.onPause();
		pauseApp();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroyApp(true);
	}

	public int getWidth() {
		return getResources().getDisplayMetrics().widthPixels;
	}

	public int getHeight() {
		return getResources().getDisplayMetrics().heightPixels;
	}

	protected abstract void startApp();

	protected abstract void pauseApp();

	protected abstract void destroyApp(boolean unconditional);

	protected abstract void sizeEvent();

	public void notifyDestroyed() {
		// finish leads to onDestroy, which calls destroyApp(true).
		finish();
	}
}
