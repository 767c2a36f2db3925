package javax.microedition.lcdui;

import android.view.View;

import javax.microedition.midlet.MIDlet;

/** The MIDlet's screen: the view it is given gets the touches and the game keys. */
public class Display {

	/**
	 * A Display holds no state, so a new one per call serves as well as a shared one.
	 */
	public static Display getDisplay(MIDlet m) {
		return new Display();
	}

	public void setTouchView(View v) {
		// the focus, in touch mode too, brings the keys to the view
		v.setFocusable(true);
		v.setFocusableInTouchMode(true);
		v.requestFocus();
	}
}
