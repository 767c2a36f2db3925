/*
 * Runs the menu side of the game: a fading two-logo intro, a main menu with a central start image
 * flanked by four icons, scrollable help and about pages inside a tiled frame, an exit prompt, and
 * hand-off to a BarrierMenu once play starts. The owning canvas calls Logic each tick, drawBack
 * and drawOther to paint, and menuKey or the pointer methods for input. All of them switch on the
 * shared status field, so a state change made by input shows on the next paint. Images are loaded
 * in numbered groups by loadRes and dropped by setNullRes, and saved sound and music flags gate
 * click playback.
 */
package iec.zodiac;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.SoundPool;

import iec.SnowJewel.R;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Func;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Menu {

	// 所有类型种类
	final int MainMenu = 0,// 主菜单
			Newgame = 1,// 重新开始游戏
			Music = 2,// 音乐设置
			Help = 3,// 帮助
			About = 4,// 关于
			Exit = 5,// 退出
			gameBarrier = 7,// 通关界面
			Loading = 20,// 正在游戏资源加载中...
	Logo1 = 21, Logo2 = 22, LogoCol = SetValues.LogoCol, LogoRow = SetValues.LogoRow;

	Image logo1, logo2;
	/**
	 * Each cell holds a random threshold; while it is above the fade counter top, that cell is
	 * painted white over the logo, so cells uncover at different steps.
	 */
	int[][] LogoArray = new int[LogoRow][LogoCol];// 格子的层数

	BarrierMenu bm;

	int status;
	int arrowStep = 0;// 箭头的动画帧

	/**
	 * Stays in 1..5 (Newgame..Exit); keyboard navigation wraps at both ends.
	 */
	int menuId = Newgame;// 什么图标被选上了

	IECRecordStore rms;

	MainCanvas MC;
	public static int fontSizeHA = 40;

	Menu(MainCanvas MC) {
		this.MC = MC;
		for (int i = LogoCol - 1; i >= 0; i--) {// 把数组里面的数随机设置
			for (int j = LogoRow - 1; j >= 0; j--) {
				LogoArray[j][i] = Func.getRandom(0, 15);

			}
		}
		loadRes(1);
		System.out.println("加载到图片了吗------------");
		loadRes(4);
		loadRes(9); // 主界面背因书
		loadRes(10);// 主菜单的图标

		// Up to four simultaneous streams; clickSP is the id later passed to play.
		sp = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
		// 音效加载
		clickSP = sp.load(GameMID.gm, R.raw.click, 1);

		readMusicRms();
		status = MainMenu;
	}

	void drawBack(Graphics g) {// 画背景
		g.setClip(0, 0, Set.width, Set.height);
		switch (status) {
		case MainMenu:
		case Exit:// 主菜单
			g.drawImage(mainback, 0, 0, 0);
			break;
		}
	}

	void drawSoftkey(Graphics g) {// 画方键
	}

	void drawOther(Graphics g) {// 画部件

		switch (status) {
		case MainMenu:
		case Exit: {
			// The start image is centred horizontally at menuStrY; w then becomes half the side
			// margin left after one icon, so each icon column is centred in its margin. Example:
			// width 480, image 200 wide, icon 60 wide gives x 140, w 40, left icons at 40 and
			// right icons at 380.
			int w = menuImg.getWidth(), h = menuImg.getHeight();
			int x = ((Set.width - w) >> 1) ;
			int y = menuStrY ;
			g.getCanvas().drawBitmap(menuImg.bit, x, y, Graphics.tpa);
			w = (x - menuiconW) >> 1;
			// h centres a stack of two icons spaced 1.5 icon heights apart (2.5 heights tall)
			// against the start image, so the top icon starts h above y.
			h = ((menuiconH * 5 / 2) - h) >> 1;

			drawMenuIcon(g, x - w - menuiconW, y - h, 10);// 关于图标
			drawMenuIcon(g, x - w - menuiconW, y - h + (menuiconH * 3 / 2), 9);// 帮助图标

			// soundSet and musicSet are 0 or 1, so these pick frames 5/6 and 7/8, which
			// drawMenuIcon then swaps.
			drawMenuIcon(g, menuImg.getWidth() + x + w, y - h, soundSet + 5);// 声音

			drawMenuIcon(g, menuImg.getWidth() + x + w, y - h + (menuiconH * 3 / 2), musicSet + 7);// 音乐

			if (helpT != null)
				helpT = null;
		}
			break;
		case Help:
		case About:// 帮助
			drawOtherBackKuang(g);
			helpT.paint(g);
			if (status == About)
				drawTitle(g, 0, 0, Set.width, Set.height >> 3, 2);
			else
				drawTitle(g, 0, 0, Set.width, Set.height >> 3, 1);
			drawSoftkey(g, 0, 1);
			break;
		case gameBarrier:// 通关界面
			bm.drawBarrier(g);
			break;
		case Logo1: // 菜单logo图1
		{
			g.setColor(255, 255, 255);
			g.fillRect(0, 0, Set.width, Set.height);
			int x = (Set.width - logo1.getWidth()) / 2;
			int y = (Set.height - logo1.getHeight()) / 2;
			g.drawImage(logo1, x, y, 0);
			// Cells whose threshold exceeds top are covered in the white still set above; each
			// rectangle is one pixel larger than a cell so integer division leaves no gaps between
			// neighbours.
			for (int i = LogoCol - 1; i >= 0; i--) {
				for (int j = LogoRow - 1; j >= 0; j--) {
					if (LogoArray[j][i] > top) {
						g.fillRect(logo1.getWidth() * i / LogoCol + x, logo1.getHeight() * j / LogoRow + y, logo1.getWidth() / LogoCol + 1, logo1.getHeight() / LogoRow + 1);
					}
				}
			}

		}
		break;
		case Logo2: // 菜单logo' 图
		{
			g.setColor(255, 255, 255);
			g.fillRect(0, 0, Set.width, Set.height);
			int x = (Set.width - logo2.getWidth()) / 2;
			int y = (Set.height - logo2.getHeight()) / 2;
			g.drawImage(logo2, x, y, 0);
			for (int i = LogoCol - 1; i >= 0; i--) {
				for (int j = LogoRow - 1; j >= 0; j--) {
					if (LogoArray[j][i] > top) {
						g.fillRect(logo2.getWidth() * i / LogoCol + x, logo2.getHeight() * j / LogoRow + y, logo2.getWidth() / LogoCol + 1, logo2.getHeight() / LogoRow + 1);
					}
				}
			}

		}
		break;

		}
	}

	/**
	 * Shows one frame of the vertical icon strip: the clip is one icon cell and the bitmap is
	 * shifted up by frame icon heights so that frame lands in it; save and restore keep the clip
	 * from leaking into later drawing. After the swap below, a flag of 1 draws frame 5 or 7 and a
	 * flag of 0 draws frame 6 or 8.
	 */
	public void drawMenuIcon(Graphics g, int x, int y, int frame) {
		// 声音和音乐图标的开关帧互换
		if (frame == 5)
			frame = 6;
		else if (frame == 6)
			frame = 5;
		else if (frame == 7)
			frame = 8;
		else if (frame == 8)
			frame = 7;
		g.getCanvas().save();
		g.getCanvas().clipRect(x, y, x + menuiconW, y + menuiconH);
		g.getCanvas().drawBitmap(menuIconImg, x, y - menuiconH * frame, Graphics.tpa);
		g.getCanvas().restore();
	}

	/**
	 * Draws the loading background, then a frame of kuang_w by kuang_h at kuang_x, kuang_y:
	 * top-left corner first, edge pieces tiled between the corners, and the other three corners
	 * last over the edge ends.
	 */
	public void drawOtherBackKuang(Graphics g) {
		g.drawImage(GameMID.sc.loadingBackImg, 0, 0, 0);
		int x = kuang_x;
		int y = kuang_y;
		int w = kuang_w;
		int h = kuang_h;
		int wh = kuangback[0].getWidth();
		int bianwh = kuangback[7].getWidth();
		int offestx = SetValues.kuang_offestx;
		int offesty = SetValues.kuang_offesty;

		g.drawImage(kuangback[0], x, y, 0);
		// Tile count is the ceiling of the span between corners over the tile size; w 400 and wh
		// 30 give 340/30 = 11 remainder 10, so 12 tiles, the last ending under the right corner.
		int n = (w - wh * 2) / wh;
		if ((w - wh * 2) % wh != 0)
			n++;
		for (int i = 0; i < n; i++) {
			g.drawImage(kuangback[4], (i + 1) * wh + x, y + offesty, 0);
			g.drawImage(kuangback[5], (i + 1) * wh + x, y + h - offesty - bianwh, 0);
		}
		n = (h - wh * 2) / wh;
		if ((h - wh * 2) % wh != 0)
			n++;
		for (int i = 0; i < n; i++) {
			g.drawImage(kuangback[6], x + offestx, (i + 1) * wh + y, 0);
			g.drawImage(kuangback[7], x + w - offestx - bianwh, (i + 1) * wh + y, 0);
		}
		g.drawImage(kuangback[1], x + w - wh, y, 0);
		g.drawImage(kuangback[2], x, y + h - wh, 0);
		g.drawImage(kuangback[3], x + w - wh, y + h - wh, 0);
	}

	public void drawGameMenu(Graphics g) {
		drawMenuIcon(g, 5, Set.height - menuiconH - 5, 4);
	}

	public void setGameMenuStatus(int status) {
		gameMenuStatus = status;
	}

	/**
	 * titleImg stacks five frames vertically; the clip shows one frame centred in the given box
	 * with the image shifted up by title frames (Help passes 1, About 2), then the full-screen
	 * clip is restored.
	 */
	public void drawTitle(Graphics g, int x, int y, int w, int h, int title) {// 主菜单
		int titleW = titleImg.getWidth(), titleH = titleImg.getHeight() / 5;
		int titleX = x + ((w - titleW) >> 1), titleY = y + ((h - titleH) >> 1);
		g.setClip(titleX, titleY, titleW, titleH);
		g.drawImage(titleImg, titleX, titleY - title * titleH, 0);
		MainCanvas.setClipFullScreen(g);
	}

	int top = 1;
	long loadingstart = 0;

	boolean show = true;

	/**
	 * Loading lasts a single tick before switching to MainMenu.
	 */
	void Logic(int key) {
		switch (status) {
		case MainMenu:// 主菜单
		{

			// menuOff eases back to 0 by menuRate per tick and is clamped so it never overshoots;
			// 25 with a rate of 10 goes 15, 5, 0.
			if (menuOff > 0) {
				menuOff -= menuRate;
				if (menuOff < 0)
					menuOff = 0;
			} else if (menuOff < 0) {
				menuOff += menuRate;
				if (menuOff > 0)
					menuOff = 0;
			}

		}
			break;

		case gameBarrier:// 通关界面
			bm.logicBarrier();
			break;
		case Loading:
			status = MainMenu;
			break;
		case Logo1:
		case Logo2:
			showLogo();
			break;
		}

	}

	/**
	 * Moves top one step per call up to 15 and back down; at the peak it calls Func.slp(1200L) and
	 * turns round. Reaching 0 advances Logo1 to Logo2, or Logo2 to Loading with loadingstart
	 * stamped; the next call sees top 0 and counts up again for the next logo.
	 */
	void showLogo() {// 显示logo
		if (top == 15) {
			Func.slp(1200L);
			show = false;
		} else if (top == 0) {
			show = true;
		}
		if (show)
			top++;
		else
			top--;

		if (top == 0) {// 切换logo1 to logo2; 结束logo
			switch (status) {
			case Logo1:
				status = Logo2;
				break;
			case Logo2:
				loadingstart = System.currentTimeMillis();
				status = Loading;
				break;
			}
		}

	}

	/**
	 * The pointer handlers reuse this by setting menuId and sending KEY_FIRE or a soft key.
	 */
	void menuKey(int keyCode) {// 菜单里面的按键
		switch (status) {
		case MainMenu:// 主菜单
			switch (keyCode) {
			default:
				break;
			case SOFT_R:
				switch (status) {
				case Help:
				case About:
				case Exit:
					status = MainMenu;
					break;
				}
				break;
			case SOFT_L:
				if (status == Exit)
					GameMID.gm.notifyDestroyed();
				break;
			case KEY_LEFT:
			case 52:// 向左键
				// Wraps 1 back to Exit (5) and, below, Exit forward to Newgame, so menuId never
				// leaves 1..5.
				menuId--;
				if (menuId == 0)
					menuId = Exit;
				break;
			case KEY_RIGHT:
			case 54:// 向右键
				menuId++;
				if (menuId == 6)
					menuId = 1;
				break;
			case KEY_FIRE:
			case 53:// 点频键
				// Loaded lazily on any confirm; the help and about pages draw both the title and
				// the frame.
				loadRes(2);
				loadRes(3);
				switch (menuId) {
				case Newgame:
					// Created once and reused on later entries to play.
					if (bm == null)
						bm = new BarrierMenu();

					status = gameBarrier;
					break;
				case Music:
					break;

				case About:// 关于
				{
					SetLanguage s=new SetLanguage();
					// The text area sits inside the frame, inset by half a corner size on each
					// side so it clears the corners.
					helpT = new DragText(s.aboutStr,
							kuang_x + (SetValues.kuang_jiao_wh >> 1),
							kuang_y + (SetValues.kuang_jiao_wh >> 1),
							kuang_w - SetValues.kuang_jiao_wh,
							kuang_h - SetValues.kuang_jiao_wh, 
							Font.getFont(fontSizeHA));
					status = About;
				}
				break;
				case Help:// 帮助
				{
					SetLanguage s=new SetLanguage();//帮助
					helpT = new DragText(s.helpStr,
							kuang_x + (SetValues.kuang_jiao_wh >> 1),
							kuang_y + (SetValues.kuang_jiao_wh >> 1),
							kuang_w - SetValues.kuang_jiao_wh,
							kuang_h - SetValues.kuang_jiao_wh, 
							Font.getFont(fontSizeHA));
					status = Help;
				}
				break;
				case Exit:
					isExit = true;
					status = Exit;
					break;
				}
				break;

			}
			break;

		case Help:
		case About:// 关于
			switch (keyCode) {
			case 56:// 向下键
			case KEY_DOWN://
				helpT.drag(stringRate);
				break;
			case KEY_UP:
			case 50:
				helpT.drag(-stringRate);
				break;
			case SOFT_L:

				// When help was opened from a paused game, the flag is cleared and control returns
				// to the game state; otherwise to the main menu. The text object is dropped either
				// way.
				if (GameMID.sc.gameface != null && GameMID.sc.gameface.stopToSettingOrHelp) {
					GameMID.sc.gameface.stopToSettingOrHelp = false;
					status = gameBarrier;
					GameMID.sc.status = GameMID.sc.Newgame;
				} else
					status = MainMenu;
				helpT = null;

				break;
			}
			break;
		case gameBarrier:// 进入游戏
			bm.keyBarrier(keyCode);
			break;
		case Exit:
			// The right soft key ends the app; the left one cancels and clears isExit.
			if (keyCode == SOFT_R) {
				GameMID.gm.notifyDestroyed();
			} else if (keyCode == SOFT_L) {
				status = MainMenu;
				isExit = false;
				break;
			}
			break;
		}

	}

	// 命令式KEY对应的值是负的
	final static int KEY_UP = -1, KEY_DOWN = -2, KEY_LEFT = -3,
			KEY_RIGHT = -4, KEY_FIRE = -5, SOFT_BACK = -11, SOFT_L = -6,
			SOFT_R = -7, SOFT_C = -8;

	static Font f = SetValues.f;
	final int menuStrY = SetValues.menuStrY;

	boolean isExit = false;// 是否退出游戏了
	int stringRate = SetValues.stringRate;

	/**
	 * The frame is centred: 1/12 + 5/6 + 1/12 of the width and 1/8 + 3/4 + 1/8 of the height; 480
	 * by 800 gives 40, 100, 400, 600.
	 */
	int kuang_x = Set.width / 12, kuang_y = Set.height / 8,// 外框的起始X
			kuang_w = Set.width * 5 / 6, kuang_h = Set.height * 3 / 4;// 外框的宽和高
	int menuRate = SetValues.menuRate;// 菜单速度，和帧率有关

	int gameMenuStatus = 1;
	/**
	 * Each is 1 (on) or 0 (off), toggled by the right-hand icons and persisted through
	 * saveMusicRms.
	 */
	int musicSet = 1, soundSet = 1;

	public boolean leftKey(int x, int y) {
		return isRect(x, y, 0, Set.height - menuiconH, menuiconW, menuiconH + 5);
	}

	public boolean rightKey(int x, int y) {
		return isRect(x, y, Set.width - menuiconW, Set.height - menuiconH - 5, menuiconW, menuiconH + 5);
	}

	/**
	 * Scrolls by the finger's movement since the last event, then stores y so each event applies
	 * only its own delta; startY 300 and y 280 drag by 20.
	 */
	public void pointerDragged(int x, int y) {
		switch (status) {
		case Help:
		case About:
			helpT.drag(GameMID.sc.startY - y);
			GameMID.sc.startY = y;
			break;
		case gameBarrier:
			bm.pointerDragged(x, y);
			break;
		}
	}

	/**
	 * Main-menu taps outside the start image are tested against the icon positions drawOther
	 * computes: the left column opens About or Help through menuKey, the right column toggles
	 * sound or music and saves both flags. In Help, About and Exit, corner taps act as soft keys
	 * and other taps record startY for dragging.
	 */
	public void pointerPressed(int x, int y) {
		switch (status) {
		case MainMenu:// 主菜单
			int w = menuImg.getWidth(), h = menuImg.getHeight();
			int xx = ((Set.width - w) >> 1) ;
			int yy = menuStrY ;
			if (!isRect(x, y, xx, yy, w, h)) {
				w = (xx - menuiconW) >> 1;
				h = ((menuiconH * 5 / 2) - h) >> 1;
				if (isRect1(x, y, xx - w - menuiconW, yy - h, xx - w, yy - h + menuiconH)) {
					playSoundPool(clickSP);
					menuId = About;
					menuKey(KEY_FIRE);

				} else if (isRect1(x, y, xx - w - menuiconW, yy - h + (menuiconH * 3 / 2), xx - w, yy - h + (menuiconH * 5 / 2))) {
					playSoundPool(clickSP);
					menuId = Help;
					menuKey(KEY_FIRE);
				} else if (isRect1(x, y, menuImg.getWidth() + xx + w, yy - h, menuImg.getWidth() + xx + w + menuiconW, yy - h + menuiconH)) {
					playSoundPool(clickSP);
					if (soundSet == 0)
						soundSet = 1;
					else
						soundSet = 0;
					saveMusicRms(soundSet, musicSet);
				} else if (isRect1(x, y, menuImg.getWidth() + xx + w, yy - h + (menuiconH * 3 / 2), menuImg.getWidth() + xx + w + menuiconW, yy - h + (menuiconH * 5 / 2))) {
					playSoundPool(clickSP);
					if (musicSet == 0)
						musicSet = 1;
					else
						musicSet = 0;
					saveMusicRms(soundSet, musicSet);
				}
			}
			break;
		case Help:
		case About:
		case Exit:
			if (leftKey(x, y)) {
				playSoundClick();
				menuKey(SOFT_L);
			} else if (rightKey(x, y)) {
				playSoundClick();
				menuKey(SOFT_R);
			} else {
				if (status != Exit)
					GameMID.sc.startY = y;
			}
			break;
		case gameBarrier:
			bm.pointerPressed(x, y);
			break;
		}
	}

	/**
	 * Play starts on release inside the start image, loading the same resources as the keyboard
	 * Newgame path.
	 */
	public void pointerReleased(int x, int y) {
		switch (status) {

		case MainMenu:// 主菜单
			int w = menuImg.getWidth(), h = menuImg.getHeight();
			int xx = ((Set.width - w) >> 1) ;
			int yy = menuStrY;
			if (isRect(x, y, xx, yy, w, h)) {
				playSoundPool(clickSP);
				loadRes(2);
				loadRes(3);
				if (bm == null)
					bm = new BarrierMenu();
				status = gameBarrier;
			}
			break;
		case gameBarrier:
			bm.pointerReleased(x, y);
			break;

		}

	}

	/**
	 * Left and top edges are exclusive, right and bottom inclusive: with x1 10 and w1 20, x from
	 * 11 to 30 hits.
	 */
	public static boolean isRect(int x, int y, int x1, int y1, int w1, int h1) {
		return x > x1 && y > y1 && x <= x1 + w1 && y <= y1 + h1;
	}
	
	public static boolean isRect1(int x, int y, int x1, int y1,int x2,int y2) {
		return x > x1 && y > y1 && x <= x2 && y <= y2;
	}
	
	/**
	 * type 0 draws bottom-left, any other type bottom-right, 5 pixels in from the edges; unlisted
	 * name values fall back to frame 0.
	 */
	void drawSoftkey(Graphics g, int type, int name) {
		int offest = 5;
		if (type == 0) {// 左下角
			if (name == 0) {
				drawMenuIcon(g, offest, Set.height - offest - menuiconH, 0);
			} else if (name == 1) {
				drawMenuIcon(g, offest, Set.height - offest - menuiconH, 1);
			} else {
				drawMenuIcon(g, offest, Set.height - offest - menuiconH, 0);
			}
		} else {// 右下角
			if (name == 0) {
				drawMenuIcon(g, Set.width - offest - menuiconW, Set.height - offest - menuiconH, 0);
			} else if (name == 1) {
				drawMenuIcon(g, Set.width - offest - menuiconW, Set.height - offest - menuiconH, 1);
			} else if (name == 3) {
				drawMenuIcon(g, Set.width - offest - menuiconW, Set.height - offest - menuiconH, 3);
			} else {
				drawMenuIcon(g, Set.width - offest - menuiconW, Set.height - offest - menuiconH, 0);
			}
		}
	}

	int menuOff = 0;

	Image titleImg, exitImg, nextImg, backImg, reStartImg;

	Image menuImg, mainback, kuangback[];

	Bitmap menuIconImg,pausedImg;

	int menuiconW, menuiconH;

	DragText helpT;

	/**
	 * Groups 2 and 3 load only once and are kept; groups 1, 9 and 10 reload on every call.
	 */
	void loadRes(int num) {
		if (num == 1) {
			logo1 = Func.crtImg(R.drawable.logo1);
			logo2 = Func.crtImg(R.drawable.logo2);
		} else if (num == 2) {// 看 加载游戏帮助游戏内容
			if (titleImg == null)
				titleImg = Func.crtImg(R.drawable.title);
		} else if (num == 3) {// 帮助弹出框
			if (kuangback == null) {
				kuangback = new Image[8];
				Image temp = Func.crtImg(R.drawable.kuang);
				// The frame image is cut into one corner cell kuang_jiao_wh square and two edge
				// strips from the rest of its width; the other corners and edges are those pieces
				// under different transform codes.
				int wh = SetValues.kuang_jiao_wh;
				int bianwh = temp.getWidth() - SetValues.kuang_jiao_wh;
				kuangback[0] = Image.createImage(temp, 0, 0, wh, wh, 0);
				kuangback[1] = Image.createImage(temp, 0, 0, wh, wh, 4);
				kuangback[2] = Image.createImage(temp, 0, 0, wh, wh, 6);
				kuangback[3] = Image.createImage(temp, 0, 0, wh, wh, 2);
				kuangback[4] = Image.createImage(temp, 0, wh, wh, bianwh, 0);
				kuangback[5] = Image.createImage(kuangback[4], 0, 0, wh, bianwh, 6);
				kuangback[6] = Image.createImage(temp, wh, 0, bianwh, wh, 0);
				kuangback[7] = Image.createImage(kuangback[6], 0, 0, bianwh, wh, 4);
			}

		} else if (num == 9) {
			// Chosen by exact screen size, with a dpi-scaled 540 width also taking the 540
			// artwork; otherwise the default.
			if (Set.width == 240 && Set.height == 400) {
				mainback = Func.crtImg(R.drawable.a_400_mainback);
			} else if (Set.width == 480 && Set.height == 854 || Set.width == 540 * GameMID.dpiScale) {
				mainback = Func.crtImg(R.drawable.a_540_mainback);
			} else {
				mainback = Func.crtImg(R.drawable.mainback);

			}
			menuImg = Func.crtImg(R.drawable.menustr);
			exitImg = Func.crtImg(R.drawable.exit);
		}  else if (num == 10) {
			menuIconImg = BitmapFactory.decodeResource( GameMID.gm.getResources(), R.drawable.iconsmall);
			// The strip holds 11 frames stacked vertically, each the full strip width.
			menuiconH = menuIconImg.getHeight() / 11;
			menuiconW = menuIconImg.getWidth(); 
			
			pausedImg = BitmapFactory.decodeResource( GameMID.gm.getResources(), R.drawable.paused);
			nextImg = Func.crtImg(R.drawable.next);
			backImg = Func.crtImg(R.drawable.back);
			reStartImg = Func.crtImg(R.drawable.restart);
			
		}
	}

	void setNullRes(int type) {
		System.out.println("清空menu的res" + type);
		if (type == 1) {
			logo1 = null;
			logo2 = null;
		} else if (type == 9) {
			mainback = null;
			menuImg = null;
			exitImg = null;
		}
	}



	int clickSP;

	public void playSoundClick() {
		playSoundPool(clickSP);
	}
	public void playSoundPool(int id) {
		playSoundPool(id, 1);
	}
	/**
	 * Plays only while soundSet is 1, through the pool held by MainCanvas.menu, at full volume on
	 * both channels, without looping, at normal rate.
	 */
	public void playSoundPool(int id, int priority) {
		if (soundSet == 1)
			MainCanvas.menu.sp.play(id, 1, 1, priority, 0, 1);
	}

	public SoundPool sp;

	/**
	 * Loads the flags from the first saved row, or on first run writes the current defaults.
	 * whichStop tells the error message which step failed: 0 before the check, 1 reading, 2
	 * writing. The store is released in every case.
	 */
	private void readMusicRms() {
		int whichStop = 0;
		rms = new IECRecordStore();
		try {
			if (rms.hasRecord(SetValues.Rms_MusicName)) {
				whichStop = 1;
				int[][] musicData = rms.readIntArrays(SetValues.Rms_MusicName, 2);
				soundSet = musicData[0][0];
				musicSet = musicData[0][1];
				System.out.println("音乐有数据:" + soundSet + ":" + musicSet);
			} else {
				whichStop = 2;
				int[] data = new int[2];
				data[0] = soundSet;
				data[1] = musicSet;
				rms.saveIntArry(SetValues.Rms_MusicName, 1, data);
				System.out.println("没有音乐数据:");
				
			}
		} catch (Exception e) {
			System.out.println("出错了...音乐保存不了" + whichStop);
			return;
		} finally {
			rms = null;
		}
	}
	
	/**
	 * Writes both flags as one record, opening a store if none is held and releasing it
	 * afterwards; failures are ignored.
	 */
	public void saveMusicRms(int soundSet, int musicSet) {
		if(rms==null){
			 rms = new IECRecordStore();
		}
		try {
			int[] data = new int[2];
			data[0] = soundSet;
			data[1] = musicSet;
			rms.saveIntArry(SetValues.Rms_MusicName, 1, data);
		}catch(Exception e){
			return;
		}finally{
			rms=null;
		}
	}
}
