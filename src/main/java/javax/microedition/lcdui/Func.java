/*
 * Static helpers for a MIDP-style layer on Android. They cover a time-seeded random integer in a
 * range, a sleep loop, loaders that turn drawable resources or files under the assets folder res
 * into Bitmap or Image objects, and two word-wrapping routines. Both wrapping routines share the
 * one static Paint. Each call sets its text size from the given Font height before measuring.
 */
package javax.microedition.lcdui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.Vector;

import javax.microedition.midlet.MIDlet;

public class Func {

	/**
	 * Bumped on every call and mixed into the seed, so two calls in the same millisecond still get
	 * different seeds.
	 */
	static int rdCount = 0;

	public static int getRandom(int s,int b){
		 rdCount += 2;
			Random rd = new Random(System.currentTimeMillis() + rdCount * 2);
			int r = 0;
			if (s <= b) {
				// The result lies in s..b inclusive, or is 0 when s > b. The remainder of nextInt
				// lies in -(range-1)..range-1, is made non-negative, then shifted. For s=3 and b=7
				// the range is 5, so r becomes 0..4 and then 3..7.
				r = rd.nextInt() % (b + 1 - s);
				if (r < 0)
					r = -r;
				r += s;
			}
			rdCount++;
			return r;
	}
	
	static int FrameRate =15;
	public static void slp(long t){
		try {
			long cur = System.currentTimeMillis();
			// Sleeps in FrameRate-millisecond steps until at least t ms have passed, so the wait
			// can overrun t by up to one step. An interrupt ends it early without notice.
			while (System.currentTimeMillis() - cur < t) {
				Thread.sleep(FrameRate);
			}
		} catch (InterruptedException e) {
		}
	}
	
	static Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	
	protected static Bitmap crtImg(Bitmap i, Context context, int id) {
		// Decodes only when no bitmap is passed in, so a caller can hand over a cached field and
		// store the result to load it once.
		if (i == null) {
			Bitmap img = BitmapFactory.decodeResource(context.getResources(), id);
			i = img;
		}
		return i;
	}
	protected static Bitmap crtImg(Context c,int id){
	    return BitmapFactory.decodeResource(c.getResources(), id);
	}
	protected static Bitmap crtBit(String resName) {
		Bitmap img = null;
		try {
			// resName must be non-empty. A leading slash is added if missing, the file is read
			// from under res in the assets, and an unreadable path is logged and yields null.
			if (resName.charAt(0) != '/')
				resName = "/" + resName;
			InputStream is = MIDlet.self.getAssets().open("res" + resName);
			img = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			Log.i("Invalid Img path", resName);
		}
		return img;
	}

	public static Image crtImg(String path) {
		return crtImg(path, false);
	}

	// With crack set, the last 4 characters of the path are dropped and the file bytes are reversed
	private static Image crtImg(String path, boolean crack) {
		if (crack) {
			int length = path.length() - 4;
			char[] c = new char[length];
			path.getChars(0, length, c, 0);
			path = new String(c);
		}
		Image Img = null;
		try {
			// Unlike crtBit, no slash is added here, so path must already start with one.
			InputStream dis = MIDlet.self.getAssets().open("res" + path);
			// The whole file is read into an array sized by available(). Any IOException is
			// printed and null is returned.
			byte[] b = new byte[dis.available()];
			dis.read(b);
			ByteArrayInputStream bais;
			if (crack) {
				byte[] bTemp = new byte[b.length];
				for (int i = 0; i < b.length; i++)
					bTemp[i] = b[b.length - 1 - i];
				bais = new ByteArrayInputStream(bTemp);
			} else
				bais = new ByteArrayInputStream(b);
			Img = Image.createImage(bais);
			dis.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return Img;
	}

	public static Image crtImg(int id) {
		return Image.createImage(id);
	}

	/**
	 * Splits strSource into lines no wider than width pixels, measured at the font's height. Each
	 * pass breaks at the first newline if that segment fits. Otherwise it searches for the longest
	 * fitting prefix, starting from the previous line's length and stepping down or up. A newline
	 * at the very start yields an empty line.
	 */
	public static Vector<String> getSubsection(String strSource,	Font f, 	int width, 	String strSplit) {
		Vector<String> vector  = new Vector<String>();
		int i,j;
		String temp = strSource;
		int LastLength = 1, step;
		mTextPaint.setColor(Color.WHITE);
		mTextPaint.setTextSize(f.getHeight());

		try {
			while (temp.equals("") == false) {
				if ((i = temp.indexOf("\n")) > 0) {
					if ((int)mTextPaint.measureText(temp.substring(0, i)) > width) i = -1;
				}

				while (i == -1) {
					if (LastLength > temp.length()) 
						i = temp.length();
					else {
						i = LastLength;
						if ((int)mTextPaint.measureText(temp.substring(0, i)) > width)
							step = -1;
						else
							step = 1;
						if (i < temp.length()) {
							while (!(((int)mTextPaint.measureText(temp.substring(0, i)) <= width)
									&& ((int)mTextPaint.measureText(temp.substring(0, i + 1)) > width))) {
								i += step;
								if (i == temp.length()) break;
							}
						}
					}
					// When split characters are given and text remains, the cut moves back until
					// the line ends with one of them; if none is found, the width cut stays. Say
					// 10 characters fit, strSplit is a space and the text is hello world foo. The
					// width cut is at 10, backing up stops at 6, and the line is hello plus the
					// space, leaving world foo.
					if (strSplit.equals("") == false) {
						j = i;
						if (i < temp.length()) {
							while (strSplit.indexOf(temp.substring(i - 1,i)) == -1) {
								i--;
								if (i == 0) {
									i = j;
									break;
								}
							}
							break;
						}
					}
					break;
				}

				LastLength = i;
				vector.addElement(temp.substring(0, i));
				if (i == temp.length())
					temp = "";
				else {
					temp = temp.substring(i);
					// Drops the newline that ended this line so it does not start the next one.
					if (temp.substring(0, 1).equals("\n")) temp = temp.substring(1);
				}
			}
		} catch (Exception e) {
			System.out.println("getSubsection:" + e);
		}

		mTextPaint.setColor(Color.WHITE);
		return vector;
	}

	/**
	 * Wraps text exactly as getSubsection does, except a line ended by a newline keeps it as a
	 * trailing \n, so callers can tell forced breaks from width breaks.
	 */
	public static Vector<String> getSubsectionWithE(String strSource, Font f, int width, String strSplit) {
		Vector<String> vector = new Vector<String>();
		String temp;
		int i, j;
		int LastLength, step;
		temp = strSource;
		LastLength = 1;
		mTextPaint.setColor(Color.WHITE);
		mTextPaint.setTextSize(f.getHeight());
		try {
			while (temp.equals("") == false) {
				if ((i = temp.indexOf("\n")) > 0) {
					if ((int)mTextPaint.measureText(temp.substring(0, i)) > width)	i = -1;
				}
				while (i == -1) {
					if (LastLength > temp.length())
						i = temp.length();
					else {
						i = LastLength;
						if ((int)mTextPaint.measureText(temp.substring(0, i)) > width)
							step = -1;
						else
							step = 1;
						if (i < temp.length()) {
							while(!(((int)mTextPaint.measureText(temp.substring(0, i)) <= width) && ((int)mTextPaint.measureText(temp.substring(0, i + 1)) > width))){
								i += step;
								if (i == temp.length())	break;
							}
						}
					}
					if (strSplit.equals("") == false) {
						j = i;
						if (i < temp.length()) {
							while (strSplit.indexOf(temp.substring(i - 1, i)) == -1) {
								i--;
								if (i == 0) {
									i = j;
									break;
								}
							}
							break;
						}
					}
					break;
				}
				LastLength = i;
				if ((i != temp.length()) && (temp.substring(i, i + 1).equals("\n")))
					vector.addElement(new StringBuilder(String.valueOf(temp.substring(0, i))).append("\n").toString());
				else
					vector.addElement(temp.substring(0, i));
				if(i == temp.length())
					temp = "";
				else {
					temp = temp.substring(i);
					if(temp.substring(0, 1).equals("\n"))
						temp = temp.substring(1);
				}
			}
		} catch (Exception e) {
			System.out.println("getSubsection:" + e);
		}
		mTextPaint.setColor(Color.WHITE);
		return vector;
	}
}
