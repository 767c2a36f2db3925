/*
 * Runs one play session: a byte state machine in gameState decides what each tick of
 * logicInterface advances, what drawInterface paints and where key and touch input goes. Level
 * settings are read from the rows of bm.barrierSet: row 0 selects the mode, rows 1 and 3 feed the
 * Alchemist, row 2 holds the time limit and mode options, and row 4 holds bottle targets. MODE_2
 * levels hand drawing, logic and input to Alchemist2; the other modes use an Alchemist board plus
 * parallel bottle arrays that setElementNo fills and logicInterface animates. Bottle arrays exist
 * only after setBarrier("next") (loadRes step 10), so it must run before the first logic tick. A
 * normal level moves isStart, canStart, gaming, then wining and isWin, or from gaming to timeOut,
 * with isStop as pause; winLogic writes records and doWinProcess loads the next level.
 */
package iec.zodiac;

import android.media.AudioManager;
import android.media.SoundPool;

import iec.SnowJewel.R;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Func;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.MusicPlayer;

public class GameInterface {
	BarrierMenu bm;

	Alchemist alchemist;
	/**
	 * Time limit in seconds; drawTime and gameTimeLogic compare elapsed whole seconds to it, and
	 * setBarrier("next") loads it from barrierSet[2][0].
	 */
	int standardTimes = 150;
	/**
	 * Percentage applied to negative bottle changes in setElementNo outside demonstrate: 50 turns
	 * -10 into -5, and the default 0 turns any loss into 0. It is set only for MODE_3.
	 */
	int addOrDeleteNum = 0;
	boolean isChang = false;

	/**
	 * Per-bottle target count; a bottle is full once its elementNo reaches this value. MODE_3
	 * replaces the array with one sized to its bottle count.
	 */
	int[] eachElementTotalScore = { 30, 30, 30, 30, 30 };

	/**
	 * Real bottle counts; elementChangNo is the displayed count that logicInterface moves one step
	 * per tick toward it. All bottle arrays share the index returned by filterType.
	 */
	int[] elementNo;
	int[] elementChangNo;
	boolean[] elementBottleUp;
	boolean[] elementBottlefull;
	Image[] elementBottleImg;
	int[] elementBottleX;
	int[] elementBottleY;
	Image backGround;
	byte level;
	String levelStr = "1";
	/**
	 * Tick unit for the animations: with 20, startTotalTime starts at 20 * 3 + 20 / 2 = 70 ticks.
	 */
	int secondTimes = 20;
	int startTotalTime = secondTimes * 3 + secondTimes / 2;
	final byte isStart = 1, canStart = 2, isStop = 3, wining = 4, isWin = 5,
			timeOut = 6, gaming = 0, isMode_2 = 7;
	byte gameState = isStart;
	int startStep = 0;
	int startTime = 0;
	int selectStopMenu = 0;
	/**
	 * stoneNo is the result rank 0 to 2 set by countScore; winLogic saves it as stoneNo + 1.
	 */
	int stoneW = 69, stoneH = 45, stoneNo = 0;

	/**
	 * Wall-clock base for gameTime; resuming from pause pushes it forward by the paused time so
	 * the pause is not counted.
	 */
	long gameStartTime;
	long gamestopTime = 0L;

	MusicPlayer musicPlayer;
	int fireSP;
	int getstoneSP;
	int thunderSP;
	int randomSP;
	int mode2_finishSP, mode2_wrongSP, mode2_bothSP, mode2_positionSP;

	long gameTime = 0;

	Image timeItemImg;
	/**
	 * Digit cell size; these defaults hold until scoreNoImg loads, then the width becomes a
	 * tenth... rather an eleventh of the sheet width.
	 */
	int scoreW = 10, scoreH = 10;

	int elementScore = 0, timeScore = 0;
	/**
	 * heightScore is the best-score text on the win panel; winLogic sets it to null for a first
	 * recorded score and scoreLogic then fills it with the counted total.
	 */
	String elementScoreStr = "0", timeScoreStr = "0", allScoreStr = "0",
			heightScore = "0";

	Image levelNoImg;
	Image LevelWordImg;

	Image scoreNoImg;

	boolean noBarrier = false;
	/**
	 * 1 on MODE_1 level 1 and MODE_3 level 7 during the start phase; while it is 1, setElementNo
	 * neither caps bottles nor declares a win and negatives are not scaled. startLogic resets it
	 * to 0.
	 */
	int demonstrate = 0;
	/**
	 * Set by the right softkey on the win panel; the next logicInterface tick runs doWinProcess.
	 */
	boolean winProcess = false;
	/**
	 * Set by a tap on the win panel outside its buttons; scoreLogic then moves all remaining score
	 * into the total in one step.
	 */
	boolean iskuaisudaoshu = false;

	/**
	 * border_w and border_h are the board size in pixels; touch handlers forward only points
	 * inside startX, startY and this size.
	 */
	int border_w, border_h, startX, startY;

	byte recordState;

	boolean stopToSettingOrHelp = false;
	Image gamewordImg;
	Image totalBackGroundImg;
	Image totalLeftRightImg;

	Image totalLevelWordImg;
	Image totalLevelNoImg;
	Alchemist2 alchemist2;

	/**
	 * MODE_2 creates Alchemist2 and enters isMode_2; other modes set the static Alchemist.typeNum
	 * from the length of barrierSet[3] before the Alchemist is built. The bottle arrays are not
	 * created here.
	 */
	public GameInterface(BarrierMenu bm, byte level) {
		this.bm = bm;
		this.level = level;
		levelStr = String.valueOf(level);
		if (bm.barrierSet[0][0] == BarrierMenu.MODE_2) {
			alchemist2 = new Alchemist2(this);
			gameState = isMode_2;
		} else {
			Alchemist.typeNum = (byte) bm.barrierSet[3].length;
			initAlchemist();
		}

	}

	/**
	 * "start" replays the current level: the bottle arrays are zeroed in place, so they must
	 * already exist. "next" leaves them, since setBarrier("next") reallocates them afterwards.
	 * Both paths return to isStart and clear the score strings and start timers.
	 */
	void reStart(String startOrNext) {
		gameState = isStart;
		if (startOrNext.equals("start")) {

			for (int i = 0; i < elementNo.length; i++) {
				elementNo[i] = 0;
				elementChangNo[i] = 0;
				elementBottleUp[i] = false;
				elementBottlefull[i] = false;
			}
			System.out.println("restart.....................");
			alchemist.reStart();

		} else if (startOrNext.equals("next")) {

			if (alchemist == null) {
				initAlchemist();
			} else {
				alchemist.reStart();
			}
		}
		elementScore = 0;
		elementScoreStr = "0";
		timeScoreStr = "0";
		allScoreStr = "0";
		gameTime = 0;
		startStep = 0;
		startTime = 0;
	}

	/**
	 * The music player and the shared SoundPool on MainCanvas.menu are created once; the eight
	 * sound effects are loaded on every call and their IDs kept in fields for playSoundPool.
	 */
	public void loadmustImg() {

		if (musicPlayer == null) {
			musicPlayer = new MusicPlayer(GameMID.gm, R.raw.snow);
			musicPlayer.setLooping(true);
		}
		if (MainCanvas.menu.sp == null) {
			MainCanvas.menu.sp = new SoundPool(4,
					AudioManager.STREAM_MUSIC, 100);

		}
		fireSP = MainCanvas.menu.sp.load(
				GameMID.gm, R.raw.fire, 1);
		getstoneSP = MainCanvas.menu.sp.load(
				GameMID.gm, R.raw.getstone, 1);
		thunderSP = MainCanvas.menu.sp.load(
				GameMID.gm, R.raw.thunder, 1);
		randomSP = MainCanvas.menu.sp.load(
				GameMID.gm, R.raw.random, 1);
		mode2_finishSP = MainCanvas.menu.sp.load(
				GameMID.gm, R.raw.mode2_finish, 1);
		mode2_wrongSP = MainCanvas.menu.sp.load(
				GameMID.gm, R.raw.mode2_wrong, 1);
		mode2_bothSP = MainCanvas.menu.sp.load(
				GameMID.gm, R.raw.mode2_both_correct, 1);
		mode2_positionSP = MainCanvas.menu.sp.load(
				GameMID.gm, R.raw.mode2_position_wrong, 1);
		if (timeItemImg == null) {
			timeItemImg = Func.crtImg(R.drawable.timeitem);
		}

	}

	/**
	 * Copies the board geometry from SetValues and sets the static element size on Alchemist
	 * before constructing it; border size is element size times cell count.
	 */
	void initAlchemist() {
		startX = SetValues.startX;
		startY = SetValues.startY;
		border_w = SetValues.elementW * SetValues.horizontal_n;
		border_h = SetValues.elementH * SetValues.vertical_n;
		Alchemist.elementW = SetValues.elementW;
		Alchemist.elementH = SetValues.elementH;
		gameState = isStart;
		alchemist = new Alchemist(this, startX, startY, border_w, border_h,
				level);
	}

	/**
	 * "start" only reapplies barrierSet[1] to the alchemist; "next" also reads row 2 and rebuilds
	 * every bottle array. Both then choose the length of the start phase.
	 */
	void setBarrier(String startOrNext) {
		alchemist.setBarrier(bm.barrierSet[1]);
		if (startOrNext.equals("next")) {
			standardTimes = bm.barrierSet[2][0];
			alchemist.canDeleteScore = bm.barrierSet[2][1];
			isChang = bm.barrierSet[2][2] == 1 ? true : false;
			alchemist.setBarrierElementImg(bm.barrierSet[3]);

			// MODE_1 always has five bottles; a one-value barrierSet[4] such as {40} gives every
			// bottle a target of 40, otherwise values 0 to 4 are read.
			if (bm.barrierSet[0][0] == BarrierMenu.MODE_1) {
				if (bm.barrierSet[4].length == 1) {
					for (int i = 0; i < eachElementTotalScore.length; i++) {
						eachElementTotalScore[i] = bm.barrierSet[4][0];
					}
				} else {
					for (int i = 0; i < eachElementTotalScore.length; i++) {
						eachElementTotalScore[i] = bm.barrierSet[4][i];
					}
				}
				elementBottleX = new int[5];
				elementBottleY = new int[5];
				elementNo = new int[5];
				elementChangNo = new int[5];
				elementBottleUp = new boolean[5];
				elementBottlefull = new boolean[5];
				elementBottleImg = new Image[5];

				// The bottle sheet has five columns, one per element, and three frames stacked in
				// height; the larger sheet is picked for 480x854 or width 540 * dpiScale.
				Image b;
				if ((Set.width == 480 && Set.height == 854)
						|| Set.width == 540 * GameMID.dpiScale) {
					b = Func.crtImg(R.drawable.a_540_elementbottle);
				} else {
					b = Func.crtImg(R.drawable.elementbottle);
				}
				int sub_w = b.getWidth() / 5;
				// _x centers the whole five-column strip; _y centers one frame (a third of the
				// height) in the space under the board.
				int _x = ((Set.width - b.getWidth()) >> 1);
				int _y = startY + border_h
						+ ((Set.height - startY - border_h - b.getHeight() / 3) >> 1);
				for (int i = 0; i < elementBottleX.length; i++) {
					elementBottleImg[i] = Image.createImage(b, sub_w * (i), 0,
							sub_w, b.getHeight(), 0);
					elementBottleX[i] = (_x + sub_w * i);
					elementBottleY[i] = _y;
				}

			} else if (bm.barrierSet[0][0] == BarrierMenu.MODE_3) {

				addOrDeleteNum = bm.barrierSet[2][3];
				// MODE_3 levels 25 to 29 also read barrierSet[2][4] into the alchemist's
				// canChangTimes.
				if (level >= 25 && level <= 29) {
					alchemist.canChangTimes = bm.barrierSet[2][4];
				}

				// first half of barrierSet[4] lists the bottle element types, second half their targets
				int typeNum = bm.barrierSet[4].length / 2;
				elementBottleX = new int[typeNum];
				elementBottleY = new int[typeNum];
				elementNo = new int[typeNum];
				elementChangNo = new int[typeNum];
				elementBottleUp = new boolean[typeNum];
				elementBottlefull = new boolean[typeNum];
				eachElementTotalScore = new int[typeNum];
				elementBottleImg = new Image[typeNum];

				Image b;
				if ((Set.width == 480 && Set.height == 854)
						|| Set.width == 540 * GameMID.dpiScale) {
					b = Func.crtImg(R.drawable.a_540_elementbottle);
				} else {
					b = Func.crtImg(R.drawable.elementbottle);
				}
				int sub_w = b.getWidth() / 5;

				// The width between the side margins is split into typeNum equal slots and each
				// bottle is centered in its slot: width 480, startX 20 and typeNum 3 give _s =
				// 146, and with sub_w 60 bottle i sits at 20 + 146i + 43.
				int _s = (Set.width - (startX << 1)) / typeNum;
				int _x = startX;
				int _y = startY + border_h
						+ ((Set.height - startY - border_h - b.getHeight() / 3) >> 1);
				for (int i = 0; i < elementBottleX.length; i++) {
					// The sheet column is the element type minus 1, so the types in barrierSet[4]
					// are 1-based and must stay within 1 to 5.
					elementBottleImg[i] = Image.createImage(b, sub_w
							* (bm.barrierSet[4][i] - 1), 0, sub_w,
							b.getHeight(), 0);
					elementBottleX[i] = _x + i * _s + ((_s - sub_w) >> 1);
					elementBottleY[i] = _y;
					eachElementTotalScore[i] = bm.barrierSet[4][i
							+ typeNum];
				}
			}

		}
		// MODE_1 level 1 lengthens the start phase to fit 25 ticks per element type: four types
		// give 100, which replaces 70. MODE_3 level 7 counts barrierSet[5] instead and adds 35
		// when it exceeds the current value; every other level uses 20 ticks.
		if (bm.barrierSet[0][0] == BarrierMenu.MODE_1
				&& level == 1) {
			Elements.stepNum = 10;
			Elements.stepStopNum = 5;
			Elements.stepNumBottle = 10;
			int tt = bm.barrierSet[3].length
					* (Elements.stepNum + Elements.stepStopNum + Elements.stepNumBottle);
			if (tt > startTotalTime) {
				startTotalTime = tt;
			}
			demonstrate = 1;
		} else if (bm.barrierSet[0][0] == BarrierMenu.MODE_3
				&& level == 7) {
			Elements.stepNum = 10;
			Elements.stepStopNum = 5;
			Elements.stepNumBottle = 10;
			int tt = (Elements.stepNum + Elements.stepStopNum + Elements.stepNumBottle)
					* bm.barrierSet[5].length;
			if (tt > startTotalTime) {
				startTotalTime = tt + 35;
			}
			demonstrate = 1;
		} else {
			demonstrate = 0;
			startTotalTime = secondTimes;
		}
	}

	/**
	 * Every state except isStop and isMode_2 shares drawGame; a paused MODE_2 level also draws the
	 * pause screen.
	 */
	void drawInterface(Graphics g) {
		switch (gameState) {
		case gaming:
		case isStart:
		case canStart:
		case wining:
		case isWin:
		case timeOut:
			drawGame(g);
			break;
		case isStop:
			drawStop(g);
			break;
		case isMode_2:
			if (alchemist2 != null) {
				if (alchemist2.isStop) {
					drawStop(g);
				} else {
					alchemist2.draw2(g);
				}
			}

		}
	}

	/**
	 * Painting order is background, time bar, bottles, board, then overlays, so later layers cover
	 * earlier ones. The background is loaded on the first call and only drawn from the next frame
	 * on.
	 */
	private void drawGame(Graphics g) {

		if (backGround != null) {
			g.drawImage(backGround, 0, 0, 0);
		} else {
			if (Set.width == 240 && Set.height == 400) {
				backGround = Func.crtImg(R.drawable.a_400_gamebackground);
			} else if ((Set.width == 480 && Set.height == 854)
					|| Set.width == 540 * GameMID.dpiScale) {
				backGround = Func.crtImg(R.drawable.a_540_gamebackground);
			} else {
				backGround = Func.crtImg(R.drawable.gamebackground);
			}
		}

		int game_x = 0, game_y = 0;
		drawTime(g, game_x, game_y, Set.width, startY, standardTimes,
				(int) (gameTime / 1000));
		drawElementBottle(g);
		if (alchemist != null) {
			alchemist.drawElement(g);
		}
		// Earlier draws leave a narrow clip, so it is widened before the menu and overlays.
		MainCanvas.setClipFullScreen(g);
		if (gameState == gaming) {
			MainCanvas.menu.drawGameMenu(g);
		}
		g.setClip(0, 0, Set.width, Set.height);
		// The level banner rises by startStep during the start phase; it needs the images from
		// loadRes step 9.
		if ((gameState == isStart || gameState == canStart)
				&& LevelWordImg != null) {
			// The level digit sheet holds ten cells; space for two digits is reserved when
			// centering the word.
			int levelOneW = levelNoImg.getWidth() / 10;
			int levelOneH = levelNoImg.getHeight();
			int temp_x = (Set.width - LevelWordImg.getWidth() - (levelOneW << 1)) >> 1;
			int l_y = Set.height * 2 / 5 - startStep;
			g.drawImage(LevelWordImg, temp_x, l_y, 0);
			if (levelStr.length() == 1) {
				drawScoreByWidth(g, LevelWordImg.getWidth() + temp_x
						+ levelOneW, l_y - 2, 0, levelStr, levelOneW,
						levelOneH, levelNoImg);
			} else {
				drawScoreByWidth(g, LevelWordImg.getWidth() + temp_x + 3,
						l_y - 2, 0, levelStr, levelOneW, levelOneH, levelNoImg);
			}
		}
		// Time out shows the second frame of the word sheet and the two softkeys.
		if (gameState == timeOut) {
			drawGameWord(g, -startStep, 1);
			MainCanvas.menu.drawSoftkey(g, 1, 3);
			MainCanvas.menu.drawSoftkey(g, 0, 1);
		}
		// After secondTimes ticks of wining, the first word frame rises with startStep.
		if (gameState == wining && startTime > secondTimes) {
			drawGameWord(g, startStep, 0);
		}
		// The result panel is centered, and every position on it is an offset from SetValues added
		// to the panel corner; it needs loadRes steps 5, 6 and 7.
		if (gameState == isWin) {
			int s_w = totalBackGroundImg.getWidth();
			int s_h = totalBackGroundImg.getHeight();

			int temp_x = ((Set.width - s_w) >> 1);
			int temp_y = ((Set.height - s_h) >> 1);
			g.drawImage(totalBackGroundImg, temp_x, temp_y, 0);

			int level_y = SetValues.winLevelX;
			int level_x1 = totalLevelNoImg.getWidth() / 10;
			int level_y1 = totalLevelNoImg.getHeight();
			int level_x = (s_w - totalLevelWordImg.getWidth() - (level_x1 << 1)) >> 1;
			level_x += temp_x;
			g.drawImage(totalLevelWordImg, level_x, level_y + temp_y,
					0);
			if (levelStr.length() == 1) {
				level_x = totalLevelWordImg.getWidth() + level_x
						+ (level_x1 >> 1);
			} else {
				level_x = totalLevelWordImg.getWidth() + level_x + 2;
			}
			drawScoreByWidth(g, level_x, level_y + temp_y
					- ((level_y1 - totalLevelWordImg.getHeight()) >> 1), 0,
					levelStr, level_x1, level_y1, totalLevelNoImg);
			int element_x = SetValues.winElementX;
			int element_y = SetValues.winElementY;
			drawScore(g, element_x + temp_x, element_y + temp_y, elementScoreStr);
			int time_x = SetValues.winTimeX;
			int time_y = SetValues.winTimeY;
			drawScore(g, time_x + temp_x, time_y + temp_y, timeScoreStr);

			int all_x = SetValues.winTotalX;
			int all_y = SetValues.winTotalY;
			drawScoreByWidth(g, all_x + temp_x, all_y + temp_y, 0, allScoreStr,
					scoreW, scoreH, scoreNoImg);

			int rightImg_x = SetValues.winRightX;
			int rightImg_y = SetValues.winRightY;
			int leftImg_x = SetValues.winLeftX;
			int leftImg_y = rightImg_y;

			int leftw = totalLeftRightImg.getWidth() >> 1;
			int lefth = totalLeftRightImg.getHeight();
			MainCanvas.menu.drawMenuIcon(g, temp_x + leftImg_x, temp_y
					+ leftImg_y, 3);
			MainCanvas.menu.drawMenuIcon(g, temp_x + rightImg_x, temp_y
					+ rightImg_y, 2);

			if (heightScore != null) {
				int height_x = SetValues.winHeightX;
				int height_y = SetValues.winHeightY;
				drawScoreByWidth(g, height_x + temp_x, height_y + temp_y, 0,
						heightScore, scoreW, scoreH, scoreNoImg);
				if (timeScore < 100 && stoneNo >= 0 && stoneNo <= 2) {
					int stone_x = SetValues.winStoneX;
					int stone_y = SetValues.winStoneY;
					g.setClip(stone_x + temp_x, stone_y + temp_y, stoneW,
							stoneH);
				}
			}
		}
		// The message box is the text width plus 10 pixels of padding, centered on the screen.
		if (noBarrier) {
			g.setColor(0xffffff);
			g
					.fillRoundRect(
							((Set.width - Graphics.curFont
									.stringWidth("没有的关卡了,请期待..")) >> 1)
									- 5, (Set.height >> 1) - 5,
							Graphics.curFont.stringWidth("没有的关卡了,请期待..") + 10,
							Graphics.curFont.getHeight() + 10, 5, 5);
			g.setColor(0xff0000);
			g.drawString("没有的关卡了,请期待..", (Set.width - Graphics.curFont
					.stringWidth("没有的关卡了,请期待..")) >> 1, Set.height >> 1,
					0);
			MainCanvas.menu
					.drawSoftkey(g, 1, 1);
		}
	}

	/**
	 * timeItemImg holds two stacked bar frames, each half its height. The upper frame is drawn
	 * left of _w + 6 and the lower to the right, so the split moves left as time passes. Width
	 * 212, timeMax 150 and 75 seconds give _w = 200 - 200 * 75 / 150 = 100. timeMax must not be 0.
	 */
	void drawTime(Graphics g, int x, int y, int w, int h, int timeMax,
			int gameTime) {
		int ww = 12;
		// With x of 0 this centers the bar in w.
		int tempX = ((w - timeItemImg.getWidth() + x) >> 1);
		int tempY = y + ((h - (timeItemImg.getHeight() >> 1)) >> 1);
		int _w = timeItemImg.getWidth() - ww - (timeItemImg.getWidth() - ww)
				* gameTime / timeMax;
		if (_w < 0) {
			_w = 0;
		}
		g.setClip(tempX, tempY, _w + 6, timeItemImg.getHeight() >> 1);
		g.drawImage(timeItemImg, tempX, tempY, 0);
		g.setClip(tempX + _w + 6, tempY, timeItemImg.getWidth() - _w - 6,
				timeItemImg.getHeight() >> 1);

		g.drawImage(timeItemImg, tempX, tempY - (timeItemImg.getHeight() >> 1),
				0);
		MainCanvas.setClipFullScreen(g);
		MainCanvas.setClipFullScreen(g);
	}

	Image elementUpImg;

	/**
	 * Each bottle strip has three stacked frames: frame 1 is drawn above the fill line, frame 0
	 * below it, and frame 2 over the whole bottle when full. With img_h 90, target 30 and a
	 * displayed count of 10, clip_y = 90 - 10 * 90 / 30 = 60, so the lower 30 pixels show the
	 * filled frame.
	 */
	private void drawElementBottle(Graphics g) {
		// Nothing is drawn before setBarrier("next") has built the bottles.
		if (elementBottleImg == null || elementBottleImg[0] == null) {
			return;
		}
		int startNo = 0;
		for (int i = 0; i < elementBottleImg.length; i++) {
			if (elementBottleImg[i] != null) {
				int img_w = 0, img_h = 0;
				img_w = elementBottleImg[i].getWidth();
				img_h = elementBottleImg[i].getHeight() / 3;
				int clip_y = img_h
						+ startNo
						- (elementChangNo[i] * (img_h - startNo) / eachElementTotalScore[i]);
				g.setClip(elementBottleX[i], elementBottleY[i], img_w, clip_y);
				g.drawImage(elementBottleImg[i], elementBottleX[i],
						elementBottleY[i] - img_h, 0);
				g.setClip(elementBottleX[i], elementBottleY[i] + clip_y, img_w,
						img_h - clip_y);
				g.drawImage(elementBottleImg[i], elementBottleX[i],
						elementBottleY[i], 0);
				// While winning, the full frame and the steady marker are skipped; instead the
				// marker blinks two ticks on, two off, for the first 2 * secondTimes ticks.
				if (gameState != wining) {
					if (elementBottlefull[i]) {
						g.setClip(elementBottleX[i], elementBottleY[i], img_w,
								img_h);
						g.drawImage(elementBottleImg[i], elementBottleX[i],
								elementBottleY[i] - img_h * 2, 0);
					}
					MainCanvas.setClipFullScreen(g);
					if (elementBottleUp[i]) {
						g.drawImage(elementUpImg, elementBottleX[i]
								- ((elementUpImg.getWidth() - img_w) >> 1),
								elementBottleY[i]
										- ((elementUpImg.getHeight() - img_h) >> 1),
								0);
					}
				}
				if (gameState == wining && startTime < secondTimes * 2) {
					MainCanvas.setClipFullScreen(g);
					if ((startTime / 2) % 2 == 0) {
						g.drawImage(elementUpImg, elementBottleX[i]
								- ((elementUpImg.getWidth() - img_w) >> 1),
								elementBottleY[i]
										- ((elementUpImg.getHeight() - img_h) >> 1),
								0);
					}
				}
				MainCanvas.setClipFullScreen(g);
			}

		}
	}


	/**
	 * The word sheet holds three stacked frames: isUp 0 draws frame 0 at wy - step, 1 draws frame
	 * 1 there, and any other value draws frame 2 with step as its top. The first call only loads
	 * the sheet and draws nothing.
	 */
	public void drawGameWord(Graphics g, int step, int isUp) {
		if (gamewordImg == null) {
			gamewordImg = Func.crtImg(R.drawable.gameword);
		} else {
			int wx = (Set.width - gamewordImg.getWidth()) >> 1;
			int wy = (Set.height * 2 / 5);
			g.setClip(wx, wy - step, gamewordImg.getWidth(), gamewordImg
					.getHeight() / 3);
			if (isUp == 0) {
				g.drawImage(gamewordImg, wx, wy - step, 0);
			} else if (isUp == 1) {
				g.drawImage(gamewordImg, wx, wy - gamewordImg.getHeight() / 3
						- step, 0);
			} else {
				g.setClip(wx, step, gamewordImg.getWidth(), gamewordImg
						.getHeight() / 3);
				g.drawImage(gamewordImg, wx,
						step - (gamewordImg.getHeight() << 1) / 3, 0);

			}
		}
		MainCanvas.setClipFullScreen(g);
	}

	/**
	 * pausedImg holds three stacked row images drawn in rows height / 6 apart below the title
	 * band; pointStop repeats this geometry for hit tests, so both must change together. The
	 * shifts bind after the subtractions, and clipRect takes right and bottom edges.
	 */
	public void drawStop(Graphics g) {
		int ss_x = Set.width - MainCanvas.menu.pausedImg.getWidth() >> 1;
		int ss_y = Set.height >> 2;
		int leftH = (Set.height >> 1) / 3;
		g.drawImage(GameMID.sc.loadingBackImg, 0, 0, 0);
		MainCanvas.menu.drawTitle(g, 0, 0, Set.width, ss_y, 0);
		int stop_h = MainCanvas.menu.pausedImg.getHeight() / 3;
		ss_y += leftH - stop_h >> 1;
		for (int i = 0; i < 3; i++) {
			g.getCanvas().save();
			g.getCanvas().clipRect(ss_x, ss_y,
					ss_x + MainCanvas.menu.pausedImg.getWidth(),
					ss_y + stop_h);
			g.getCanvas().drawBitmap(MainCanvas.menu.pausedImg, ss_x,
					(ss_y - i * stop_h), Graphics.tpa);
			g.getCanvas().restore();
			ss_y += leftH;
		}
		leftH = Set.width >> 2;
		ss_x = (leftH >> 1) + (leftH - MainCanvas.menu.menuiconW >> 1);
		MainCanvas.menu.drawMenuIcon(g, ss_x, ss_y + 0, 10);
		// The icon index moves by soundSet or musicSet, so each setting shows its own icon for 0
		// and 1.
		MainCanvas.menu.drawMenuIcon(g, ss_x + leftH, ss_y + 0,
				5 + MainCanvas.menu.soundSet);
		MainCanvas.menu.drawMenuIcon(g, ss_x + leftH * 2, ss_y + 0,
				7 + MainCanvas.menu.musicSet);

		MainCanvas.menu.drawSoftkey(g, 0, 1);
	}

	/**
	 * Each win-panel tick moves one power of ten from elementScore, then from timeScore, into
	 * allScoreStr. A display of "2345" gives cost 1000: elementScore becomes 1345 and the shown
	 * value 1345 minus a random number below 100. When both are 0, heightScore gets the total if
	 * it is still null.
	 */
	public void scoreLogic() {
		int cost = 0;
		int end = 0;
		Random r = new Random();
		// The whole remainder moves at once; the next call, seeing both scores at 0, clears the
		// flag.
		if (iskuaisudaoshu) {
			if (elementScore <= 0 && timeScore <= 0) {
				iskuaisudaoshu = false;
				return;
			}
			int temp = Integer.parseInt(allScoreStr);
			allScoreStr = String.valueOf(elementScore + temp + timeScore);
			timeScore = 0;
			elementScore = 0;
			elementScoreStr = String.valueOf(end);
			timeScoreStr = String.valueOf(end);
		} else {
			if (elementScore > 0) {
				// The step size comes from the length of the shown string, which holds the
				// jittered value, not the real one.
				cost = get10(elementScoreStr.length());
				elementScore -= cost;
				if (cost >= 10)
					end = elementScore - r.nextInt(cost / 10);
				else
					end = elementScore;
				if (end < 0) {
					end = 0;
				}
				elementScoreStr = String.valueOf(end);
			} else if (timeScore > 0) {
				cost = get10(timeScoreStr.length());
				timeScore -= cost;
				if (cost >= 10)
					end = timeScore - r.nextInt(cost / 10);
				else
					end = timeScore;
				if (end < 0) {
					end = 0;
				}
				timeScoreStr = String.valueOf(end);
			} else {
				if (heightScore == null) {
					heightScore = allScoreStr;
				}
				return;
			}
			int temp = Integer.parseInt(allScoreStr);
			allScoreStr = String.valueOf(temp + cost);
		}
	}

	/**
	 * Returns 10 to the power k - 1, so 4 gives 1000 and any k of 1 or less gives 1.
	 */
	private int get10(int k) {
		int end = 1;
		for (int i = 1; i < k; i++) {
			end = end * 10;
		}
		return end;
	}

	/**
	 * The score sheet has eleven cells; each digit d is shown by clipping to cell i and shifting
	 * the sheet left by d cells. A '+' draws the sheet unshifted at x.
	 */
	public void drawScore(Graphics g, int x, int y, String _s) {
		if (scoreNoImg == null) {
			scoreNoImg = Func.crtImg(R.drawable.scoreno);
			scoreW = scoreNoImg.getWidth() / 11;
			scoreH = scoreNoImg.getHeight();
		}
		for (int i = 0; i < _s.length(); i++) {
			char yt = _s.charAt(i);
			if (yt == '+') {
				g.drawImage(scoreNoImg, x, y, 0);
			} else {
				g.setClip(scoreW * i + x, y, scoreW, scoreH);
				g.drawImage(scoreNoImg, scoreW * i + x - (yt - '0') * scoreW, y,
						0);
			}
		}
		MainCanvas.setClipFullScreen(g);
	}

	/**
	 * width 0 spaces the characters by the cell width xx, otherwise width is shared evenly: "12"
	 * with xx 20 puts '1' at x and '2' at x + 20, the sheet shifted by 20 and 40 pixels.
	 */
	public void drawScoreByWidth(Graphics g, int x, int y, int width, String _s,
			int xx, int yy, Image img) {
		int s_w = width == 0 ? xx : (width / _s.length());
		for (int i = 0; i < _s.length(); i++) {
			char yt = _s.charAt(i);
			g.setClip(s_w * i + x, y, xx, yy);
			g.drawImage(img, s_w * i + x - (yt - '0') * xx, y, 0);
		}
		MainCanvas.setClipFullScreen(g);
	}

	/**
	 * A pending win is handled first, so the state switch below already sees the next level. After
	 * the switch, each displayed bottle count moves one unit toward its real count, so a gain of
	 * 10 takes 10 ticks to appear; this loop needs the bottle arrays outside MODE_2.
	 */
	void logicInterface() {
		if (noBarrier) {
			return;
		}
		if (winProcess) {
			doWinProcess();
		}
		if (gameState == isMode_2) {
			if (alchemist2 != null) {
				alchemist2.logic();
			}
		} else {
			switch (gameState) {
			case gaming:
			case wining:
				gameTimeLogic();
				alchemist.logicElement();
				if (gameState == wining) {
					winLogic();
				}
				break;
			case isStart:
			case canStart:
				if (gameState == canStart) {
					startLogic();
				}
				alchemist.logicElement();
				// The start animation is allowed to begin once the alchemist's speedS[0][0]
				// reaches 0; the timers restart for it.
				if (alchemist.speedS[0][0] == 0 && gameState == isStart) {
					gameState = canStart;
					startTime = 0;
					startStep = 0;
				}
				break;
			case isWin:
				// The win panel waits secondTimes ticks before counting the score.
				if (startTime > secondTimes) {
					scoreLogic();
				} else {
					startTime++;
				}
				break;
			}
			for (int i = 0; i < elementNo.length; i++) {
				if (elementChangNo[i] < elementNo[i]) {
					elementChangNo[i]++;
				} else if (elementChangNo[i] > elementNo[i]) {
					elementChangNo[i]--;
				}
			}
		}
	}

	/**
	 * Elapsed time is wall-clock; with a limit of 150, 150.9 seconds still gives 0 and play goes
	 * on, while 151 seconds gives timeOut.
	 */
	void gameTimeLogic() {
		if (gameState == gaming) {

			gameTime = System.currentTimeMillis() - gameStartTime;
			if (standardTimes - (gameTime / 1000) < 0) {
				gameState = timeOut;
			}
		}
	}

	/**
	 * After startTotalTime ticks the banner rises by height * 2 / 25 per tick; play starts once it
	 * passes height * 2 / 5. At height 800 that is 64 per tick, passing 320 on the sixth tick.
	 * Bottle counts filled during the start phase are cleared before play.
	 */
	void startLogic() {
		startTime++;
		if (startTime > startTotalTime) {
			startStep += Set.height * 2 / (secondTimes + 5);
		}
		if (startStep > (Set.height * 2 / 5)) {
			gameStartTime = System.currentTimeMillis();
			startTime = 0;
			startStep = 0;
			for (int i = 0; i < elementNo.length; i++) {
				elementNo[i] = 0;
				elementChangNo[i] = 0;
				elementBottleUp[i] = false;
				elementBottlefull[i] = false;
			}
			demonstrate = 0;
			alchemist.setCanTipsTime();
			Elements.setParam();
			gameState = gaming;
		}
	}

	/**
	 * Once 2 * secondTimes ticks have passed and the alchemist's ElementV is empty, startStep
	 * grows by 10 a tick until the panel state is reached. Then the score is ranked and stored.
	 */
	void winLogic() {
		startTime++;
		if (startTime > secondTimes * 2 && alchemist.ElementV != null
				&& alchemist.ElementV.size() == 0) {
			startStep += 10;
		}
		int y = Set.height * 2 / 5 + 30;
		if (startStep >= y && gameState == wining) {
			gameState = isWin;
			startTime = 0;
			countScore();
			System.out.println("胜利了 显示分数了......");
			Vector v = new Vector();
			if (bm.rms == null) {
				bm.rms = new IECRecordStore();
			}
			// vz[1] is the stored score for this level; a higher new score replaces the saved pair
			// at level - 1 with the rank + 1 and the score.
			int[] vz = bm.rms.readIntArray(SetValues.Rms_name,
					level, 2);
			// v collects pairs of level number and status array that bm.setRms writes.
			int[] newSaveStatus;
			if ((elementScore + timeScore) > vz[1]) {
				v.addElement(new Integer(level));
				if (vz[1] == 0) {
					heightScore = null;
				} else {
					heightScore = String.valueOf((elementScore + timeScore));
				}
				newSaveStatus = (int[]) bm.totalLevel
						.elementAt(level - 1);
				newSaveStatus[0] = stoneNo + 1;
				newSaveStatus[1] = (elementScore + timeScore);
				v.addElement(newSaveStatus);

			} else {
				heightScore = String.valueOf(vz[1]);

			}

			// A new level opens only when this level is at least bm.level and below allLevelNo.
			// Levels with level % 6 == 5 open the next with a status of {0, 0}, others with {4,
			// 0}.
			if (level >= bm.level) {
				if (level % 6 == 5) {
					newSaveStatus = new int[2];
					if (level < bm.allLevelNo) {
						bm.level++;
						v.addElement(new Integer(level + 1));
						v.addElement(newSaveStatus);
						bm.totalLevel.addElement(newSaveStatus);
						// The menu grid is filled row by row: with six per row, level 8 goes to
						// [1][1] with label "08".
						int x = (level + 1 - 1) / bm.level_horizontal_no;
						int y1 = (level + 1 - 1) % bm.level_horizontal_no;
						if (level + 1 < 10) {
							bm.menuLevel[x][y1] = "0" + (level + 1);
						} else {
							bm.menuLevel[x][y1] = "" + (level + 1);
						}

					}

				} else {
					if (level < bm.allLevelNo) {
						newSaveStatus = new int[2];
						newSaveStatus[0] = 4;
						bm.level++;
						v.addElement(new Integer(level + 1));
						v.addElement(newSaveStatus);
						bm.totalLevel.addElement(newSaveStatus);
						int x = (level + 1 - 1) / bm.level_horizontal_no;
						int y1 = (level + 1 - 1) % bm.level_horizontal_no;
						if (level + 1 < 10) {
							bm.menuLevel[x][y1] = "0" + (level + 1);
						} else {
							bm.menuLevel[x][y1] = "" + (level + 1);
						}
					}
				}
			}
			bm.setRms(v);

		}
	}

	/**
	 * ElementNo is a 1-based slot; slots that filterType maps to -1 are ignored. A full bottle
	 * ignores further changes, counts never drop below 0, and outside demonstrate a count reaching
	 * its target is capped. Target 30, count 28 and +5 give 33, capped to 30, with 2000 points the
	 * first time.
	 */
	void setElementNo(int ElementNo, int No) {
		if (No < 0 && demonstrate == 0) {
			No = addOrDeleteNum * No / 100;
		}
		int num1 = filterType(ElementNo - 1);
		if (num1 == -1) {
		} else {
			if (!elementBottlefull[num1]) {
				elementNo[num1] += No;
			}
			if (elementNo[num1] < 0) {
				elementNo[num1] = 0;
			}
			if (elementNo[num1] >= eachElementTotalScore[num1]
					&& demonstrate == 0) {
				elementNo[num1] = eachElementTotalScore[num1];
				if (!elementBottlefull[num1]
						&& elementChangNo[num1] < eachElementTotalScore[num1]) {
					elementBottlefull[num1] = true;
					elementScore += 2000;
					elementScoreStr = String.valueOf(elementScore);
				}
				// The level is won only when every bottle has reached its target.
				boolean win = true;
				for (int i = 0; i < elementNo.length; i++) {
					if (elementNo[i] < eachElementTotalScore[i]) {
						win = false;
					}
				}
				if (win) {
					gameState = wining;
				}
			}
		}
	}

	/**
	 * Points scored while the alchemist's randomDeleteStartTime is nonzero are also added to its
	 * randomDeleteScore.
	 */
	void setScore(int fs) {

		if (alchemist.randomDeleteStartTime != 0) {
			alchemist.randomDeleteScore += fs;
		}
		elementScore += fs;
		elementScoreStr = String.valueOf(elementScore);
	}

	/**
	 * timeScore is 30000 plus 40 per second left, floored at 0: limit 150 and 100 seconds give
	 * 32000. MODE_1 with limit 150, barrierSet[2][1] 600, twelve values in row 1 and target {30}
	 * gives baseScore 74500 and totalScore 30000, so rank 0 needs 119500 and rank 1 needs 104500.
	 */
	void countScore() {
		timeScore = (int) (30000 + (standardTimes - (gameTime / 1000)) * 40);
		if (timeScore < 0) {
			timeScore = 0;
		}
		timeScoreStr = String.valueOf(timeScore);
		allScoreStr = "0";
		System.out.println("得到的分数是:" + timeScore + ":" + elementScore);
		int totalScore = 0;
		int baseScore = 0;
		if (bm.barrierSet[0][0] == BarrierMenu.MODE_1) {
			baseScore = (standardTimes * 40 + 20000) * 3 / 4 + 20000;
			baseScore += ((1200 - bm.barrierSet[2][1]) / 50) * 1250
					+ 5000;
			baseScore += (8 - bm.barrierSet[1].length / 3) * 2500 + 5000;
			// totalScore is still 0 here, so this checks for a single shared target, which is
			// counted five times.
			if (bm.barrierSet[4].length + totalScore == 1) {
				totalScore += bm.barrierSet[4][0] * 20
						* 5;
			} else {
				for (int i = 0; i < bm.barrierSet[4].length; i++) {
					totalScore += bm.barrierSet[4][i] * 20;
				}
			}

		} else if (bm.barrierSet[0][0] == BarrierMenu.MODE_3) {
			int element = bm.barrierSet[4].length / 2;
			baseScore = (standardTimes * 40 + 20000) * 3 / 4
					+ (5 - element) * 25 * 200;
			baseScore += (7 - bm.barrierSet[3].length) * 1000;
			baseScore += ((1200 - bm.barrierSet[2][1]) / 50) * 1250
					+ 5000;
			baseScore += (8 - bm.barrierSet[1].length / 3) * 2500 + 5000;
			for (int i = 0; i < element; i++) {
				totalScore += bm.barrierSet[4][i + element] * 20;
			}
		}
		totalScore *= 10;
		System.out.println("胜利应得分:" + totalScore + ":"
				+ baseScore + " 实质得分" + (elementScore + timeScore));
		// Rank 0 needs base plus one and a half times totalScore, rank 1 base plus totalScore;
		// everything lower ranks 2.
		if ((elementScore + timeScore) >= (totalScore * 3 / 2 + baseScore)) {
			System.out.println("漂亮石头:" + (totalScore * 3 / 2 + baseScore));
			stoneNo = 0;
		} else if ((elementScore + timeScore) < (totalScore * 3 / 2 + baseScore)
				&& (elementScore + timeScore) >= (totalScore + baseScore)) {
			System.out.println("普通石头:" + (totalScore + baseScore));
			stoneNo = 1;
		} else if ((elementScore + timeScore) < (totalScore + baseScore)
				&& (elementScore + timeScore) >= ((totalScore / 2) + baseScore)) {
			System.out.println("垃圾石头:" + ((totalScore / 2) + baseScore));
			stoneNo = 2;
		} else {
			stoneNo = 2;
		}
	}

	/**
	 * Takes a 0-based slot directly, while setElementNo and getBottleX subtract 1 from theirs.
	 */
	void setBottleUp(int ElementNo, boolean b) {
		int num1 = filterType(ElementNo);
		if (num1 == -1) {
		} else {
			elementBottleUp[num1] = b;
		}
	}


	/**
	 * Mutes the music and switches to the loading screen, with StageMode as its target.
	 */
	void back() {
		musicPlayer.setLevel(0);
		GameMID.sc.toFromto = GameMID.sc.StageMode;
		GameMID.sc.status = GameMID.sc.Loading;
	}

	/**
	 * Keys count only while the screen is Newgame; any key first dismisses the no-level message.
	 * SOFT_L pauses unless the game menu is in status 4 or 5, which step it to 8 or 6, and pausing
	 * changes gameState, so that key is not forwarded to the alchemist.
	 */
	void keyInterface(int keyCode) {
		if (noBarrier) {
			noBarrier = false;
			return;
		}
		if (GameMID.sc.status == GameMID.sc.Newgame) {
			if (gameState == isMode_2) {
				if (alchemist2.isStop) {
					keyStop(keyCode);
				} else {
					alchemist2.keyPressed(keyCode);
				}
			} else if (gameState == isStop) {
				keyStop(keyCode);
			} else {
				if (gameState == gaming || gameState == isWin
						|| gameState == timeOut) {
					switch (keyCode) {
					case Set.SOFT_R:
						if (gameState == isWin) {
							if (MainCanvas.menu.musicSet != 0) {
								musicPlayer
										.setLevel(MainCanvas.menu.musicSet * 25);
							}
							winProcess = true;
						} else if (gameState == timeOut) {
							// A time out restarts the same level, then reapplies only
							// barrierSet[1].
							reStart("start");
							setBarrier("start");
						}
						break;
					case Set.SOFT_L:
						if (gameState == isWin || gameState == timeOut) {
							back();
						} else {
							if (MainCanvas.menu.gameMenuStatus == 4) {
								MainCanvas.menu
										.setGameMenuStatus(8);
							} else if (MainCanvas.menu.gameMenuStatus == 5) {
								MainCanvas.menu
										.setGameMenuStatus(6);
							} else {
								gameState = isStop;
								MainCanvas.menu
										.setGameMenuStatus(7);
								gamestopTime = System.currentTimeMillis();
								musicPlayer.setLevel(0);
							}
						}
						break;
					}
				}
				if (gameState == gaming) {
					alchemist.keyPressed(keyCode);
				}
			}
		}
	}

	/**
	 * barrierSet returns null past the last level; the level is then put back and noBarrier shown.
	 * A MODE_2 next level goes through the loading screen with a new Alchemist2, while other modes
	 * reset the alchemist before setBarrier("next") loads the new layout.
	 */
	public void doWinProcess() {
		level++;
		levelStr = String.valueOf(level);
		bm.barrierSet = bm.barrierSet(level);
		if (bm.barrierSet == null) {
			System.out.println("没有关卡了----------------------");
			noBarrier = true;
			level--;
			bm.barrierSet = bm.barrierSet(level);
			levelStr = String.valueOf(level);
			winProcess = false;
		} else {
			Alchemist.typeNum = (byte) bm.barrierSet[3].length;
			if (bm.barrierSet[0][0] == BarrierMenu.MODE_2) {
				GameMID.sc.toFromto = BarrierMenu.MODE_2;
				alchemist2 = new Alchemist2(this);
				gameState = isMode_2;
				GameMID.sc.status = GameMID.sc.Loading;
				System.out.println("loading.............");
				winProcess = false;
			} else {
				reStart("next");
				setBarrier("next");
				winProcess = false;
			}
		}
	}

	/**
	 * The pause menu has five entries, 0 to 4, and wraps at both ends; the number codes act like
	 * the direction and fire keys.
	 */
	public void keyStop(int keyCode) {
		switch (keyCode) {
		case Set.KEY_UP:
		case 50:
			selectStopMenu--;
			if (selectStopMenu < 0) {
				selectStopMenu = 4;
			}
			break;
		case Set.KEY_DOWN:
		case 56:
			selectStopMenu++;
			if (selectStopMenu > 4) {
				selectStopMenu = 0;
			}
			break;
		case Set.KEY_FIRE:
		case 53:
			switch (selectStopMenu) {
			case 0:
				if (MainCanvas.menu.musicSet != 0) {
					musicPlayer.setLevel(MainCanvas.menu.musicSet * 25);
				}

				if (alchemist2 != null && alchemist2.isStop) {
					alchemist2.isStop = false;
				} else {
					alchemist.setCanTipsTime();
					gameState = gaming;
					// Moving the clock base forward by the pause length keeps elapsed time the
					// same: paused at 10000 ms and resumed at 13000 ms adds 3000.
					gameStartTime = gameStartTime
							+ (System.currentTimeMillis() - gamestopTime);

				}
				break;
			case 1:
				if (MainCanvas.menu.musicSet != 0) {
					musicPlayer.setLevel(MainCanvas.menu.musicSet * 25);
				}
				if (alchemist2 != null && alchemist2.isStop) {
					alchemist2.reStart();
				} else {
					alchemist.setCanTipsTime();
					reStart("start");
					setBarrier("start");
				}
				break;
			case 2:
				stopToSettingOrHelp = true;
				MainCanvas.menu.loadRes(4);
				GameMID.sc.status = GameMID.sc.MainMenu;
				MainCanvas.menu.status = MainCanvas.menu.Music;
				break;
			case 3:
				stopToSettingOrHelp = true;
				SetLanguage s = new SetLanguage();
				MainCanvas.menu.helpT = new DragText(
						s.helpStr,
						MainCanvas.menu.kuang_x + (SetValues.kuang_jiao_wh >> 1),
						MainCanvas.menu.kuang_y + (SetValues.kuang_jiao_wh >> 1),
						MainCanvas.menu.kuang_w - SetValues.kuang_jiao_wh,
						MainCanvas.menu.kuang_h - SetValues.kuang_jiao_wh,
						Font.getFont(Menu.fontSizeHA));
				GameMID.sc.status = GameMID.sc.MainMenu;
				MainCanvas.menu.status = MainCanvas.menu.Help;
				break;
			case 4:
				back();
				break;
			}
			break;
		// The left softkey resumes by choosing entry 0.
		case Set.SOFT_L:
			selectStopMenu = 0;
			keyStop(Set.KEY_FIRE);
			break;
		}
	}

	/**
	 * Drags reach the alchemist only inside the board, using a half-open rectangle;
	 * pointerReleased uses inclusive edges.
	 */
	public void pointerDragged(int x, int y) {
		if (gameState == isMode_2) {
			if (!alchemist2.isStop) {
				alchemist2.pointerDragged(x, y);
			}
		} else if (gameState == gaming) {
			if (x >= startX && x < (startX + border_w) && y >= startY
					&& y < startY + border_h) {
				alchemist.pointerDragged(x, y);
			}
		}
	}

	public void pointerPressed(int x, int y) {
		if (gameState == isMode_2) {
			if (alchemist2.isStop) {
				pointStop(x, y);
			} else {
				alchemist2.pointerPressed(x, y);
			}
		} else if (gameState == isStop) {
			pointStop(x, y);
		} else if (gameState == timeOut) {
			if (MainCanvas.menu.leftKey(x, y)) {
				MainCanvas.menu.playSoundClick();
				keyInterface(Set.SOFT_L);
			} else if (MainCanvas.menu.rightKey(x, y)) {
				MainCanvas.menu.playSoundClick();
				keyInterface(Set.SOFT_R);
			}

		} else if (gameState == isWin) {
			int Rright_x = ((Set.width - totalBackGroundImg.getWidth()) >> 1)
					+ SetValues.winRightX;
			int Rright_y = ((Set.height - totalBackGroundImg.getHeight()) >> 1)
					+ SetValues.winRightY;
			int Rleft_x = ((Set.width - totalBackGroundImg.getWidth()) >> 1)
					+ SetValues.winLeftX;
			int Rleft_y = Rright_y;
			int leftOrRight_w = MainCanvas.menu.menuiconW;
			int leftOrRight_h = MainCanvas.menu.menuiconH;
			// Each panel button accepts a hit area twice the icon size, centered on the icon.
			if (Menu.isRect(x, y, Rleft_x - (leftOrRight_w >> 1), Rleft_y
					- (leftOrRight_h >> 1), leftOrRight_w << 1,
					leftOrRight_h << 1)) {
				MainCanvas.menu.playSoundClick();
				keyInterface(Set.SOFT_L);
			} else if (Menu.isRect(x, y, Rright_x - (leftOrRight_w >> 1),
					Rright_y - (leftOrRight_h >> 1), leftOrRight_w << 1,
					leftOrRight_h << 1)) {
				MainCanvas.menu.playSoundClick();
				keyInterface(Set.SOFT_R);
			} else {
				// A tap elsewhere while score is still counting finishes the count at once.
				if (elementScore != 0 || timeScore != 0)
					iskuaisudaoshu = true;
			}
		} else if (gameState == gaming) {
			if (MainCanvas.menu.leftKey(x, y)) {
				MainCanvas.menu.playSoundClick();
				keyInterface(Set.SOFT_L);
			} else if (x >= startX && x < (startX + border_w) && y >= startY
					&& y < startY + border_h) {
				alchemist.pointerPressed(x, y);
			}
		}
	}

	public void pointerReleased(int x, int y) {
		if (gameState == isMode_2) {
			if (!alchemist2.isStop) {
				alchemist2.pointerReleased(x, y);
			}
		} else if (gameState == gaming) {
			if (x >= startX && x <= (startX + border_w) && y >= startY
					&& y <= startY + border_h) {
				alchemist.pointerReleased(x, y);
			}
		}
	}

	/**
	 * Repeats drawStop's layout: the three rows map to entries 0, 1 and 4, the first icon to help
	 * (3), and the other two toggle sound and music and save both settings. A left-softkey tap
	 * resumes.
	 */
	public void pointStop(int x, int y) {
		if (!MainCanvas.menu.leftKey(x, y)) {
			int ss_x = (Set.width - MainCanvas.menu.pausedImg.getWidth()) >> 1;
			int yy = (Set.height >> 2);

			int leftH = (Set.height >> 1) / 3;
			int h = MainCanvas.menu.pausedImg.getHeight() / 3;
			yy += leftH - h >> 1;
			for (int i = 0; i < 3; i++) {
				if (Menu.isRect1(x, y, ss_x, yy, ss_x
						+ MainCanvas.menu.pausedImg.getWidth(), yy + h)) {
					MainCanvas.menu.playSoundClick();
					if (i == 2) {
						selectStopMenu = 4;
					} else {
						selectStopMenu = i;
					}

					keyStop(Set.KEY_FIRE);
					return;
				}
				yy += leftH;
			}

			leftH = Set.width >> 2;
			ss_x = (leftH >> 1) + (leftH - MainCanvas.menu.menuiconW >> 1);
			if (Menu.isRect(x, y, ss_x, yy, MainCanvas.menu.menuiconW,
					MainCanvas.menu.menuiconH)) {
				MainCanvas.menu.playSoundClick();
				selectStopMenu = 3;
				keyStop(Set.KEY_FIRE);
			} else if (Menu.isRect(x, y, ss_x + leftH, yy,
					MainCanvas.menu.menuiconW, MainCanvas.menu.menuiconH)) {
				System.out.println("点击了音效");
				MainCanvas.menu.playSoundClick();
				if (MainCanvas.menu.soundSet == 1) {
					MainCanvas.menu.soundSet = 0;
				} else {
					MainCanvas.menu.soundSet = 1;
				}
				MainCanvas.menu.saveMusicRms(MainCanvas.menu.soundSet,
						MainCanvas.menu.musicSet);
			} else if (Menu.isRect(x, y, ss_x + (leftH << 1), yy,
					MainCanvas.menu.menuiconW, MainCanvas.menu.menuiconH)) {
				System.out.println("点击了音乐");
				MainCanvas.menu.playSoundClick();
				if (MainCanvas.menu.musicSet == 1) {
					MainCanvas.menu.musicSet = 0;
				} else {
					MainCanvas.menu.musicSet = 1;
				}
				MainCanvas.menu.saveMusicRms(MainCanvas.menu.soundSet,
						MainCanvas.menu.musicSet);
			}

		} else {
			MainCanvas.menu.playSoundClick();
			keyStop(Set.SOFT_L);
		}


	}


	/**
	 * No is 1-based; -1 means the element has no bottle.
	 */
	public int getBottleX(int No) {
		int num1 = filterType(No - 1);
		return num1 == -1 ? -1 : elementBottleX[num1];
	}

	public int getBottleY(int No) {
		int num1 = filterType(No - 1);
		return num1 == -1 ? -1 : elementBottleY[num1];
	}



	/**
	 * Only the first half of barrierSet[4], the bottle types, is searched.
	 */
	public boolean isModeElement(int No) {
		for (int i = 0; i < bm.barrierSet[4].length / 2; i++) {
			if(No==bm.barrierSet[4][i]){
				return true;
			}
		}
		return false;
	}

	// maps an element slot to its bottle index, or -1 when no bottle collects it
	public int filterType(int No) {
		// The slot is first turned into its element type through barrierSet[3]. In MODE_3 the
		// result is the type's position in barrierSet[4]; other modes assume types 1 to 5 and use
		// type - 1.
		No = bm.barrierSet[3][No];
		if (bm.barrierSet[0][0] == BarrierMenu.MODE_3) {
			if (isModeElement(No)) {
				for (int i = 0; i < bm.barrierSet[4].length; i++) {
					if (No == bm.barrierSet[4][i]) {
						return i;
					}
				}
				return No;
			} else {
				return -1;
			}
		} else {
			return No - 1;
		}
	}

	/**
	 * Reverse of the slot lookup: returns the 1-based slot in barrierSet[3] holding this type, or
	 * the input unchanged when not found or outside MODE_3.
	 */
	public int changData(int No) {
		if (bm.barrierSet[0][0] == BarrierMenu.MODE_3) {
			for (int i = 0; i < bm.barrierSet[3].length; i++) {
				if (No == bm.barrierSet[3][i]) {
					return i + 1;

				}
			}
			return No;
		} else {
			return No;
		}
	}

	/**
	 * Loads resources in numbered steps; steps 3 and 4 need the Alchemist, so they apply only
	 * outside MODE_2, and step 10 builds the bottles.
	 */
	public void loadRes(int type) {
		switch (type) {
		case 1:
			loadmustImg();
			break;
		case 2:
			if (Set.width == 240 && Set.height == 400) {
				backGround = Func.crtImg(R.drawable.a_400_gamebackground);
			} else if ((Set.width == 480 && Set.height == 854)
					|| Set.width == 540 * GameMID.dpiScale) {
				backGround = Func.crtImg(R.drawable.a_540_gamebackground);
			} else {
				backGround = Func.crtImg(R.drawable.gamebackground);
			}
			break;
		case 3:
			alchemist.loadRes(1);
			break;
		case 4:
			alchemist.loadRes(2);
			break;
		case 5:
			totalBackGroundImg = Func.crtImg(R.drawable.totalbackground);
			break;
		case 6:
			totalLeftRightImg = Func.crtImg(R.drawable.totalleftright);
			totalLevelWordImg = Func.crtImg(R.drawable.total_level);
			totalLevelNoImg = Func.crtImg(R.drawable.total_levelno);
			break;
		case 7:
			scoreNoImg = Func.crtImg(R.drawable.scoreno);
			scoreW = scoreNoImg.getWidth() / 11;
			scoreH = scoreNoImg.getHeight();
			break;
		case 8:
			gamewordImg = Func.crtImg(R.drawable.gameword);
			break;

		case 9:
			LevelWordImg = Func.crtImg(R.drawable.level);
			levelNoImg = Func.crtImg(R.drawable.levelno);
			elementUpImg = Func.crtImg(R.drawable.elementup);
			break;
		case 10:
			this.setBarrier("next");
			break;
		}

	}

	/**
	 * Takes the IDs kept by loadmustImg.
	 */
	public void playSoundPool(int soundPoolID) {
		MainCanvas.menu.playSoundPool(soundPoolID);
	}

}
