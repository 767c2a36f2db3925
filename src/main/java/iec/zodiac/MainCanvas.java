/*
 * Runs the game's screen: a background thread calls logics and repaint about every 50 ms, and
 * paint scales the canvas, clears it to white and draws the menu, the game interface or the
 * loading screen according to status. Touch and key events go to menu or gameface by the same
 * status. Loading takes one frame per step: paint calls loading, which frees old resources and
 * then loads one chunk per frame before switching status. showNotify and hideNotify pause and
 * resume gameface's state and music volume while the screen is hidden.
 */
package iec.zodiac;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;

import iec.SnowJewel.R;

import javax.microedition.lcdui.Func;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class MainCanvas extends GameCanvas implements Runnable {
	static Menu menu;
	GameInterface gameface;
	/**
	 * Values for status; StageMode is also compared against toFromto to mean returning from a
	 * stage to the menu.
	 */
	final int MainMenu = 0, Newgame = 1, StageMode = 10, Loading = 12,
			Loaded = 13;
	/**
	 * Target frame period in milliseconds, about 20 ticks per second.
	 */
	final int frequency = 50;
	long start, end;
	boolean ScreenRotate = false; 

	Image loadingImg, loadingBackImg, loadingWordImg;
	/**
	 * loadNo counts load steps while Loading; loadedNo counts extra frames spent in Loaded before
	 * leaving it.
	 */
	int toFromto = 0, loadNo = 0, loadedNo = 0;

	protected MainCanvas(Activity act) {
		super(act);
		this.setFullScreenMode(true);
		
		// menu must exist before the thread starts, because the first tick runs menu.Logic while
		// status is MainMenu.
		menu = new Menu(this);
		loadRes();
		status = MainMenu;

		menu.status = menu.Logo1;
		setMyscale(GameMID.scale, GameMID.scale);
		
		// The loop starts last, after status and menu.status are set, so the first tick sees a
		// ready state.
		Thread t=new Thread(this);
		t.start();
	}

	@Override
	public void paint(Graphics g) {
		myPaint(g);
		flushGraphics();
	}

	void myPaint(Graphics g) {
		g.getCanvas().scale(GameMID.scale, GameMID.scale);
		g.getCanvas().setDrawFilter(
				new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
						| Paint.FILTER_BITMAP_FLAG));
		// The clip and fill below cover the logical Set.width by Set.height area, which the scale
		// above maps onto the device screen.
		g.getCanvas().save();
		g.setClip(0, 0, Set.width, Set.height);
		g.setColor(255, 255, 255);
		g.fillRect(0, 0, Set.width, Set.height);
		switch (status) {
		case MainMenu:
			menu.drawBack(g);
			menu.drawOther(g);
			menu.drawSoftkey(g);
			break;
		case Newgame:
			gameface.drawInterface(g);
			break;
		case Loading:
		case Loaded:
			loading(g);
			break;
		}
	}

	@Override
	public void run() {
		while (true) {
			start = System.currentTimeMillis();

			logics(0);
			
			repaint();
			end = System.currentTimeMillis();
			// The rest of the period is slept away: a 30 ms tick sleeps 20 ms, and a tick of 50 ms
			// or more does not sleep.
			try {
				if (end - start < frequency)
					Thread.sleep(frequency - (end - start));
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	void drawBack(Graphics g) {
		g.setClip(0, 0, Set.width, Set.height);
	}

	void drawSoftkey(Graphics g) {
	}

	void drawOther(Graphics g) {
		switch (status) {
		case MainMenu:

			break;

		}
	}
	/**
	 * Step 0 frees the previous screen's resources; steps 1 to 10 load chunk loadNo either for the
	 * menu or for the chosen game mode. After step 10 status becomes Loaded, and on the sixth
	 * Loaded frame loadedNo exceeds 5 and the target screen takes over, with both counters reset
	 * for the next load.
	 */
	public void loading(Graphics g) {
		int loadallNo = 10;
		if (toFromto == StageMode) {
			if (loadNo == 0) {
				gameface.musicPlayer = null;
				gameface = null;
			} else
				menu.bm.loadRes(loadNo);
		} else {
			if (loadNo == 0) {
				menu.setNullRes(4);
				menu.setNullRes(9);
				menu.bm.setNullRes();
			} else if (toFromto == BarrierMenu.MODE_2) {
				if (gameface.alchemist != null){
				
					gameface.alchemist=null;
				}
				gameface.alchemist2.loadRes(loadNo);
			} else if(toFromto == BarrierMenu.MODE_1 || toFromto == BarrierMenu.MODE_3){
				if (gameface.alchemist2 != null) {
					gameface.alchemist2=null;
				}
				gameface.loadRes(loadNo);
			}
		}
		if (status == Loading) {
			loadNo++;
			if (loadNo > loadallNo){
				status = Loaded;
			}
		} else
		{
			
			loadedNo++;
			if (loadedNo > 5) {
				if (toFromto == StageMode) {
					status = MainMenu;
					menu.status = menu.gameBarrier;
				} else {
					status = Newgame;
					if (menu.musicSet != 0)
						gameface.musicPlayer.setLevel(menu.musicSet * 25);
				}
				loadedNo = 0;
				loadNo = 0;
			}
		}
		if (loadingBackImg != null) {
			g.drawImage(loadingBackImg, 0, 0, 0);
			g.drawImage(loadingWordImg, (Set.width - loadingWordImg.getWidth()) >> 1, Set.height * 2 / 5, 0);

			int tempX = Set.width / 5, tempY = Set.height * 2 / 5
					- loadingWordImg.getHeight() - 5 - loadingImg.getHeight();
			// The bar starts at a fifth of the width and can span three fifths. Division by
			// loadallNo happens before the multiply, so with width 480 each step adds 28 pixels,
			// and step 10 gives 280 / loadbodyW segments.
			int loadNum = (Set.width / 5 * 3) / loadallNo * loadNo / SetValues.loadbodyW;
			// Each segment clips to its own width and shifts loadingImg so only the wanted slice
			// shows: the head at the image's left edge, a body slice offset by loadHeadW, and the
			// tail offset by head plus body. The tail does not advance tempX.
			for (int i = 0; i < loadNum; i++) {
				if (i == 0) {
					g.setClip(tempX, tempY, SetValues.loadHeadW,
							loadingImg.getHeight());
					g.drawImage(loadingImg, tempX, tempY, 0);
					tempX += SetValues.loadHeadW;
				} else if (i == loadNum - 1) {
					g.setClip(tempX, tempY, SetValues.loadHeadW,
							loadingImg.getHeight());
					g.drawImage(loadingImg, tempX - SetValues.loadHeadW
							- SetValues.loadbodyW, tempY, 0);
				} else {
					g.setClip(tempX, tempY, SetValues.loadbodyW,
							loadingImg.getHeight());
					g.drawImage(loadingImg, tempX - SetValues.loadHeadW, tempY,
							0);
					tempX += SetValues.loadbodyW;
				}
			}

		} else
			loadRes();
	}

	public static void setClipFullScreen(Graphics g) {
		g.setClip(0, 0, Set.width, Set.height);
	}

	void logics(int key) {
		switch (status) {
		case Newgame:
			gameface.logicInterface();
			break;
		case MainMenu:
			menu.Logic(key);
			break;
		}
		
	}

	protected void keyPressed(int keyCode) {
		switch (status) {
		case MainMenu:
			menu.menuKey(keyCode);
			break;
		case Newgame:
			gameface.keyInterface(keyCode);
			break;
		case StageMode:
			gameface.keyInterface(keyCode);
			break;
		default:
			break;
		}
	}

	@Override
	protected void pointerDragged(int x, int y) {
		// While ScreenRotate is true, all pointer input is ignored.
		if (!ScreenRotate) {
			switch (status) {
			case MainMenu:
				menu.pointerDragged(x, y);
				break;
			case Newgame:
				gameface.pointerDragged(x, y);
				break;
			case StageMode:

				break;
			}
		}
	}

	int startX = -1, startY = -1;
	boolean away = false;

	@Override
	protected void pointerPressed(int x, int y) {
		// Called on every press, before the status check.
		GameMID.gm.removeADmob(true);
		if (!ScreenRotate) {
			switch (status) {
			case MainMenu:
				menu.pointerPressed(x, y);
				break;
			case Newgame:
				gameface.pointerPressed(x, y);
				break;
			case StageMode:
				break;
			}
		}
	}

	@Override
	protected void pointerReleased(int x, int y) {
		if (!ScreenRotate) {
			switch (status) {
			case MainMenu:
				menu.pointerReleased(x, y);
				break;
			case Newgame:
				gameface.pointerReleased(x, y);
				break;
			case StageMode:

				break;
			}
			away = false;
			startX = startY = -1;
		}
	}

	int status;

	protected void showNotify() {
		System.out.println("showNotify");
		if (status == Newgame) {
			if (gameface != null) {
				// hideNotify stores isStop in recordState for a game that was in the gaming state,
				// so restoring it here keeps that game paused behind the menu it opened.
				if (gameface.gameState == gameface.isStop) {
					gameface.gameState = gameface.recordState;
					// music resumes only for the restored states canStart, isStart and wining
					if (gameface.gameState == gameface.canStart
							|| gameface.gameState == gameface.isStart
							|| gameface.gameState == gameface.wining) {
						if (menu.musicSet != 0)
							gameface.musicPlayer.setLevel(menu.musicSet * 25);
					}
				} else if (gameface.gameState == gameface.isMode_2
						&& gameface.alchemist2 != null
						&& gameface.alchemist2.isStop){
					if (menu.musicSet != 0)
						gameface.musicPlayer.setLevel(menu.musicSet * 25);
				}else {
					if (menu.musicSet != 0)
						gameface.musicPlayer.setLevel(menu.musicSet * 25);
				}
			}
		} else if ((status == Loaded || status == Loading) && gameface != null) {
			if (menu.musicSet != 0)
				gameface.musicPlayer.setLevel(menu.musicSet * 25);
			gameface.gameState = gameface.recordState;
		}
	}

	protected void hideNotify() {
		System.out.println("hideNotify");
		if (status == Newgame) {
			if (this.gameface != null) {

				if (gameface.gameState != gameface.gaming
						&& gameface.gameState != gameface.canStart
						&& gameface.gameState != gameface.isStart
						&& gameface.gameState != gameface.wining) {
					// Outside the active states, only a running mode-2 round is stopped, through
					// alchemist2.isStop.
					if (gameface.gameState == gameface.isMode_2
							&& gameface.alchemist2 != null
							&& !gameface.alchemist2.isTimeOut
							&& !gameface.alchemist2.isGameEnd 
							&& !gameface.alchemist2.isStop) {
						gameface.alchemist2.isStop = true;
						menu.setGameMenuStatus(7);
					}
				} else {
					// remember the current state and pause the game
					gameface.recordState = gameface.gameState;
					if (gameface.gameState == gameface.gaming)
						gameface.recordState = gameface.isStop;
					gameface.gameState = gameface.isStop;
					menu.setGameMenuStatus(7);
					gameface.gamestopTime = System.currentTimeMillis();
				}
				if (menu.musicSet != 0)
					gameface.musicPlayer.setLevel(0);
			}
		} else if ((status == Loaded || status == Loading) && gameface != null) {
			if (menu.musicSet != 0) {
				// During loading, the game is stopped with isStart saved, and showNotify restores
				// isStart. This happens only when musicSet is not 0.
				gameface.musicPlayer.setLevel(0);
				gameface.recordState = gameface.isStart;
				gameface.gameState = gameface.isStop;
			}
		}
	}

	/**
	 * The background is chosen by logical screen size: 240 by 400, 480 by 854 or a width of 540
	 * times dpiScale each have their own image, and any other size uses the default. Only images
	 * that are still null are created, so repeated calls are cheap.
	 */
	void loadRes() {
		if (loadingBackImg == null) {
			if (Set.width == 240 && Set.height == 400)
				loadingBackImg = Func.crtImg(R.drawable.a_400_loadingback);				
			else if ((Set.width == 480 && Set.height == 854)
					|| (Set.width == 540.0F * GameMID.dpiScale))
				loadingBackImg = Func.crtImg(R.drawable.a_540_loadingback);
			else 
				loadingBackImg = Func.crtImg(R.drawable.loadingback);				
		}

		if (loadingImg == null)
			loadingImg = Func.crtImg(R.drawable.loading);
		if (loadingWordImg == null)
			loadingWordImg = Func.crtImg(R.drawable.loadingword);
	}

}
