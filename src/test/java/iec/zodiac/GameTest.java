package iec.zodiac;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import android.media.MediaPlayer;

import java.lang.management.ManagementFactory;
import java.lang.management.ThreadInfo;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Launches GameMID as Android does and plays it through its own handlers: touches in screen pixels, keys through the activity. */
@RunWith(GameRunner.class)
public abstract class GameTest {
	/**
	 * Static, since the handler runs on whichever thread fails.
	 */
	static Throwable crash;
	ActivityController<GameMID> controller;
	GameMID mid;

	GameMID launch() {
		// the host's codecs: Robolectric's MediaPlayer knows no media unless told
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
		// the game loop's thread dies on an exception: keep it
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> crash = e);
		// setup runs create, start and resume, so sizeEvent and startApp have both run.
		controller = Robolectric.buildActivity(GameMID.class).setup();
		return mid = controller.get();
	}

	@After
	public void noCrash() {
		assertNull("the game loop failed", crash);
	}

	/**
	 * Polls every 10 ms of real time for up to 30 s, and fails at once if the game loop has
	 * crashed.
	 */
	static void waitFor(String what, BooleanSupplier done) {
		long end = System.currentTimeMillis() + 30000;
		while (!done.getAsBoolean()) {
			assertNull("the game loop failed", crash);
			assertTrue("waited in vain for " + what, System.currentTimeMillis() < end);
			pause(10);
		}
	}

	// a real pause: Robolectric's SystemClock.sleep only moves its own clock, while the game runs on real time
	static void pause(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	// the loop has ended its step and waits for the painting lock, which the test's thread holds
	static boolean loopWaitsToPaint() {
		// Any thread blocked on GameMID.sc's monitor counts; only identity hash codes are
		// compared.
		int lock = System.identityHashCode(GameMID.sc);
		for (ThreadInfo t : ManagementFactory.getThreadMXBean().dumpAllThreads(false, false))
			if (t.getThreadState() == Thread.State.BLOCKED && t.getLockInfo().getIdentityHashCode() == lock)
				return true;
		return false;
	}

	// once ready holds between two steps of the game loop, makes the edit there: never inside a step
	static void betweenSteps(String what, BooleanSupplier ready, Runnable edit) {
		// Each try takes the lock, waits until the loop blocks on it, then checks ready. The loop
		// cannot take a step while the edit runs, and the lock is let go between tries.
		waitFor(what, () -> {
			synchronized (GameMID.sc) {
				waitFor("the loop to end its step", GameTest::loopWaitsToPaint);
				if (!ready.getAsBoolean())
					return false;
				edit.run();
				return true;
			}
		});
	}

	static void betweenSteps(Runnable edit) {
		betweenSteps("the edit", () -> true, edit);
	}

	// x, y in the game's own coordinates, given to the canvas in screen pixels
	void touch(int action, int x, int y) {
		long t = SystemClock.uptimeMillis();
		// Game units are scaled up to screen pixels here; the canvas divides them back.
		MotionEvent e = MotionEvent.obtain(t, t, action, x * GameMID.scale, y * GameMID.scale, 0);
		mid.dispatchTouchEvent(e);
		// The event is not kept after dispatch.
		e.recycle();
	}

	void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/**
	 * One move halfway and one at the end, so the handler sees motion before the release.
	 */
	void drag(int x, int y, int x2, int y2) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_MOVE, (x + x2) / 2, (y + y2) / 2);
		touch(MotionEvent.ACTION_MOVE, x2, y2);
		touch(MotionEvent.ACTION_UP, x2, y2);
	}

	void key(int keyCode) {
		// Sent through the activity, so keys the canvas does not take still reach Android's own
		// handling.
		mid.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		mid.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
	}

	static Object field(Object o, String name) {
		try {
			// getDeclaredField sees only fields declared in o's own class, not inherited ones.
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	// the level's music is heard: playing, and not turned down to 0
	static boolean musicHeard() {
		MediaPlayer mp = (MediaPlayer) field(game().musicPlayer, "mpl");
		return mp.isPlaying() && Shadows.shadowOf(mp).getLeftVolume() > 0;
	}

	static Menu menu() {
		return MainCanvas.menu;
	}

	static GameInterface game() {
		return GameMID.sc.gameface;
	}

	void toMainMenu() {
		waitFor("the main menu", () -> GameMID.sc.status == 0 && menu().status == 0);
	}

	// the lower-left and lower-right corner icons
	void tapLeftIcon() {
		tap(menu().menuiconW / 2, Set.height - menu().menuiconH / 2);
	}

	void tapRightIcon() {
		tap(Set.width - menu().menuiconW / 2, Set.height - menu().menuiconH / 2);
	}

	// the main menu's icons beside the menu label: left or right, upper or lower
	void tapMenuIcon(boolean right, boolean lower) {
		Menu m = menu();
		// The menu label is centred, and each icon sits halfway across the margin beside it. For
		// width 480, a 200 wide label and 40 wide icons: xx 140, w 50, so the left icon is at x 50
		// and the right at 390.
		int xx = (Set.width - m.menuImg.getWidth()) >> 1;
		int w = (xx - m.menuiconW) >> 1;
		int h = ((m.menuiconH * 5 / 2) - m.menuImg.getHeight()) >> 1;
		int x = right ? m.menuImg.getWidth() + xx + w : xx - w - m.menuiconW;
		// The lower icons are one and a half icon heights below the upper ones.
		int y = m.menuStrY - h + (lower ? m.menuiconH * 3 / 2 : 0);
		tap(x + m.menuiconW / 2, y + m.menuiconH / 2);
	}

	// the pause menu: rows 0 to 2 (resume, restart, back), or icon 3 to 5 below them (help, sound, music)
	void tapPauseMenu(int item) {
		// The three rows are each a third of half the screen, starting a quarter of the way down:
		// for height 800, 133 tall from y 200.
		int leftH = (Set.height >> 1) / 3;
		int y = (Set.height >> 2) + ((leftH - menu().pausedImg.getHeight() / 3) >> 1) + Math.min(item, 3) * leftH;
		if (item < 3) {
			tap(Set.width / 2, y + 5);
		} else {
			// The icons sit in quarter-width columns starting half a column in: for width 480,
			// icon 3 is centred in x 60 to 180.
			int w = Set.width >> 2;
			tap((w >> 1) + ((w - menu().menuiconW) >> 1) + (item - 3) * w + menu().menuiconW / 2, y + menu().menuiconH / 2);
		}
	}

	void openLevelSelect() {
		toMainMenu();
		tap(Set.width / 2, menu().menuStrY + menu().menuImg.getHeight() / 2);
		waitFor("level select", () -> menu().status == 7);
	}

	// the saved progress of a player who has opened levels 1 to n
	static void opened(int n) {
		IECRecordStore rms = new IECRecordStore();
		for (int i = 1; i <= n; i++)
			rms.saveIntArry(SetValues.Rms_name, i, new int[] { 4, 0 });
	}

	// taps level n on level select, turning the pages with the lower-right icon
	void tapLevel(int n) {
		BarrierMenu bm = menu().bm;
		// Levels are numbered row by row, and a page holds level_vertical_no rows. With 5 per row
		// and 4 rows a page, level 23 is row 4, column 2, on page 1.
		int row = (n - 1) / bm.level_horizontal_no, col = (n - 1) % bm.level_horizontal_no;
		while (bm.selectPage != row / bm.level_vertical_no) {
			tapRightIcon();
			waitFor("the page to settle", () -> bm.barrierOffest == 0 && !bm.isSecuredZ && !bm.isSecuredF);
		}
		int dw = (Set.width - 30) / bm.level_horizontal_no, dh = bm.menuTH + 3;
		// Columns sit within 15-pixel margins, and each column is 12 pixels lower than the one
		// before.
		tap(15 + col * dw + dw / 2, SetValues.barrierY + 12 * col + (row % bm.level_vertical_no) * dh + dh / 2);
	}

	void startLevel(int n) {
		// Levels 1 to n are opened first so that level n can be chosen.
		opened(n);
		openLevelSelect();
		tapLevel(n);
		waitFor("level " + n, () -> GameMID.sc.status == 1 && game().level == n
				&& (game().gameState == 0 || game().gameState == 7));
	}

	// the centre of board cell i, j
	int cellX(int j) {
		return game().startX + SetValues.elementW * j + SetValues.elementW / 2;
	}

	int cellY(int i) {
		return game().startY + SetValues.elementH * i + SetValues.elementH / 2;
	}

	// lays out a still board at once, between two steps and outside a new deal: the four elements with no line
	// and no move (locked cells stay), then the test's own cells. The last move's fall, effects and chain are cut
	// off, as the game's own fall can stop for good (a gem landing above one still falling, after a lightning
	// through a locked cell) and a long chain can fill the bottles and end the level.
	static void setBoard(int[] elements, Runnable cells) {
		Alchemist a = game().alchemist;
		// Waits for any new deal to finish, so the deal cannot overwrite the test's board.
		betweenSteps("the deal to end", () -> !a.noThree, () -> {
			a.ElementV.removeAllElements();
			for (int i = 0; i < a.gameData.length; i++)
				for (int j = 0; j < a.gameData[i].length; j++) {
					if (a.gameData[i][j] < 80)
						a.gameData[i][j] = elements[(i + 2 * j) % 4];
					a.speedS[i][j] = 0;
					// Zero travel and the starting speed, so nothing is left falling.
					a.speedV[i][j] = a.Vparameter;
				}
			// and random deletion stops, as 10 s after the move that started it
			a.randomDeleteStartTime -= 60000;
			cells.run();
		});
	}

	static boolean resting(Alchemist a) {
		// At rest means no empty cell (0 or below) and no cell still moving.
		for (int i = 0; i < a.gameData.length; i++)
			for (int j = 0; j < a.gameData[i].length; j++)
				if (a.gameData[i][j] <= 0 || a.speedS[i][j] != 0)
					return false;
		return true;
	}

	// the right icon of the win screen: on to the next level
	void tapNext() {
		// The win panel is centred on the screen; the icon's offset inside it comes from
		// SetValues.
		int x = ((Set.width - game().totalBackGroundImg.getWidth()) >> 1) + SetValues.winRightX;
		int y = ((Set.height - game().totalBackGroundImg.getHeight()) >> 1) + SetValues.winRightY;
		tap(x + menu().menuiconW / 2, y + menu().menuiconH / 2);
	}

	// fills every bottle, as if the gems had been gathered
	static void fillBottles() {
		betweenSteps(() -> {
			// Element types run from 1 to typeNum inclusive.
			for (int k = 1; k <= Alchemist.typeNum; k++)
				game().setElementNo(k, 1000);
		});
	}
}
