/*
 * Wraps an Android MediaPlayer loaded from a resource with a volume-level interface: a nonzero
 * level starts playback and level zero mutes it without pausing. load must run before setLevel or
 * setLooping. After destroyAt or destroyAll, the play and stop calls do nothing. The completion
 * callback replays the track while looping is set or playCount stays above one.
 */
package javax.microedition.lcdui;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;

public class MusicPlayer implements MediaPlayer.OnCompletionListener {
	public static final int REALIZED = 2;
	public static final int UNREALIZED = 1;
	private MediaPlayer mpl; // 媒体播放类
	public static final int PREFETCHED = 3;
	public static final int CLOSED = 5;
	public static final int STARTED = 4;
	public static final int IMMENSITY = -1;
	boolean hide = false;
	int maxVol = 100;
	boolean looping = false;
	boolean notActive;
	public int playCount;
	Activity activity;
	int curVol = 0;
	public MusicPlayer(Activity c){
		activity=c;
	}
	public MusicPlayer(Activity c, int resId) {
		activity=c;
		load(resId);
	}
	public void load(int resId) {
		mpl = MediaPlayer.create(activity, resId);
		mpl.setOnCompletionListener(this);
		activity.setVolumeControlStream (AudioManager.STREAM_MUSIC );
	}

    public void setLevel(int vol){
    	setlevel(vol);
    }
	public void setlevel(int vol) {
		// Level 0 or hide only sets the volume to zero, so playback keeps running silently; stop
		// relies on this.
		if (vol == 0 || hide) {
			mpl.setVolume(0,0);
			curVol = vol;
			return;
		} else {
			try {
				// Coming back from a muted level restarts the track from the beginning.
				if (curVol == 0)
					mpl.seekTo(0);
				// Scaled by maxVol, so level 50 gives 0.5 on both channels.
				float v = ((float) vol) /  maxVol;
				mpl.setVolume(v, v);
				mpl.start(); //开始播放
			} catch (Exception e) {
				e.printStackTrace();
			}
			curVol = vol;
		}
	}

	public void destroyAt() {
		if (mpl != null) {
			mpl.release();
			mpl = null;
		}
	}

	public void destroyAll() {
		if (mpl != null) {
			mpl.release();
			mpl = null;
		}
	}

	public void setLooping(boolean loop) {
		looping = loop;
		mpl.setLooping(looping);
	}

	public void play(int playCount, int vol) {
		if (mpl != null) {
			this.playCount = playCount;
			setlevel(vol);
		}
	}

	public void play(int vol) {
		if (mpl != null) {
			mpl.setLooping(looping);
			setlevel(vol);
		}
	}

	public void play() {
		if (mpl != null) {
			mpl.setLooping(looping);
			setlevel(curVol);
		}
	}

	public void setPlayCount(int s) {
		playCount = s;
	}

	/**
	 * IMMENSITY means no player is loaded; a loaded player that is not playing reports PREFETCHED.
	 */
	public int getPlayState() {
		if (mpl == null)
			return IMMENSITY;
		else if (mpl.isPlaying())
			return STARTED;
		else
			return PREFETCHED;
	}

	public void stop() {
		if (mpl != null) {
			setlevel(0);	
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		System.out.println("************end************");
		// With play(3, vol), the first two completions replay and lower playCount to 1, and the
		// third ends playback, for three plays in all.
		if ((curVol != 0) && (getPlayState() != STARTED) && (looping || playCount > 1)) {
			setlevel(curVol);
			System.out.println("play");
			if (!looping) {
				playCount--;
			}
		}
	}
}
