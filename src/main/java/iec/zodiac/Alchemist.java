/*
 * Runs one match-three board: gameData holds a code per cell, speedS and speedV hold each cell's
 * vertical offset and fall speed, and ElementV holds the removal animations still playing.
 * logicElement is the per-frame update: it drops and refills columns, counts down removed cells,
 * rechecks landed gems for lines, and drives the random-delete bonus, hints, idle wobble and the
 * no-moves reshuffle. drawElement paints barriers, gems, the cursor, the swap animation and
 * effects. Key and pointer handlers only set the selection and swap direction; the swap itself is
 * carried out inside drawChangImg when its animation ends, and lines found by checkThree turn
 * cells negative so the fall logic later empties and refills them. Images load in two phases
 * through loadRes(1) and loadRes(2), and gem images exist only after setBarrierElementImg.
 */
package iec.zodiac;

import iec.SnowJewel.R;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Func;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Alchemist {

	/**
	 * One image per gem type, cut by setBarrierElementImg; gem code k (or k plus 10 or 20 for
	 * effect gems) is drawn with entry k - 1.
	 */
	static Image[] allElementImg;

	/**
	 * Shared generator created lazily by getRandom; getActRandomIJ, isChang, logicEffect and
	 * logicRandom use it directly and rely on initData having already called getRandom.
	 */
	static Random random;

	/**
	 * Sheet of four corner pieces stacked vertically, each a quarter of the height; drawSelect
	 * clips out one piece per corner.
	 */
	static Image selectImg;

	/**
	 * Controls the swap animation: drawChangImg moves gems by body_w / sleepParam / 2 pixels per
	 * frame and commits the swap once step exceeds sleepParam + 2.
	 */
	static int sleepParam = 2;

	/**
	 * Number of gem types, so plain gem codes run 1..typeNum; setBarrierElementImg replaces it
	 * with the length of its image list.
	 */
	static byte typeNum = 5;

	static int elementW = SetValues.elementW;

	static int elementH = SetValues.elementH;

	/**
	 * Barrier animation strip of frames one cell wide; drawElement picks frame (code % 10) - 1 by
	 * shifting the strip left under a one-cell clip.
	 */
	Image changImg;

	/**
	 * Row and column of the gem to demonstrate next, filled by drawElement and handed to a new
	 * Elements once no animation is running.
	 */
	Vector<Integer> demo_v;

	/**
	 * Three frames stacked vertically; loadRes sets explosionH to a third of its height.
	 */
	Image explosionEffectImg;

	Image gridImg;

	Image lightningEffectImg;

	/**
	 * Barrier edge overlays: index 0 as loaded is drawn on top edges, and transformed copies 1, 2
	 * and 3 on right, bottom and left edges.
	 */
	Image[] mohubianImg;

	/**
	 * Cells picked by logicRandom to wobble; drawElementImg routes them through paintRandom, which
	 * sets this back to null.
	 */
	public int[][] moveIJ;

	Image noMoveImg;

	/**
	 * Partner cell of the swap under way, set by keyPressed together with selectDir.
	 */
	int selectChangI;

	int selectChangJ;

	/**
	 * Hint pair from findThree2 as {row1, col1, row2, col2}; null hides the hint.
	 */
	public int[] tipsIJ;

	public Image tipsImg;

	/**
	 * Resting fall speed: a cell whose speedV equals it is not moving, which the fall cases in
	 * logicElement test for.
	 */
	final int Vparameter = SetValues.Vparameter;

	/**
	 * Added twice to a cell's speedV for each frame it falls.
	 */
	final int speedA = SetValues.speedA;

	final int t = 2;

	int selectStep = 0;

	/**
	 * Cursor cell; while isSelected is true it is also the gem chosen for a swap.
	 */
	int selectI = 0;

	int selectJ = 0;

	boolean isSelected = false;

	/**
	 * Key code of the swap direction in progress, or 0 while no swap animates; input is ignored
	 * while it is set and isSelected is true.
	 */
	int selectDir = 0;

	/**
	 * Combo counter: raised by a matching swap and by each frame in which landed gems form new
	 * lines, passed to every new Elements, and reset to 0 once ElementV is empty.
	 */
	int batterTimes = 0;

	/**
	 * Start of the random-delete window in milliseconds, 0 while no window is open; see
	 * logicEffect.
	 */
	long randomDeleteStartTime = 0;

	/**
	 * Compared by logicEffect with canDeleteScore * (randomTimes + 1) and reset after each bonus
	 * deletion.
	 */
	int randomDeleteScore = 0;

	/**
	 * Window length in whole seconds; logicEffect closes the window once more than this has
	 * passed.
	 */
	int canDeleteTime = 10;

	int canDeleteScore = 800;

	/**
	 * Upper bound on cells removed by one bonus deletion; logicEffect picks 1 to deleteNumber.
	 */
	int deleteNumber = 5;

	/**
	 * Frames per effect image: explosionFrame and lightningFrame run 0..3 * frequencyEffect - 1,
	 * so with 2 the image shown goes 0, 0, 1, 1, 2, 2.
	 */
	int frequencyEffect = 2;

	int explosionW = 38;

	int explosionH = 36;

	int explosionFrame = 0;

	int lightningW = 31;

	int lightningH = 31;

	int lightningFrame = 0;

	/**
	 * Set by checkNoThree when no swap can make a line; logicElement then runs only logicNoThree
	 * and drawNoMoreMove shows its banner until the board is rebuilt.
	 */
	boolean noThree = false;

	/**
	 * Matching swaps since the last barrier change; isChang acts once this exceeds canChangTimes,
	 * that is on the sixth with the value 5.
	 */
	int changTimes = 0;

	int canChangTimes = 5;

	/**
	 * Pulse offset of the cursor frame, swinging between -3 and 4 in drawSelect; selectO tells
	 * which way it is moving.
	 */
	int selectOffsetX = 0;

	int selectOffsetY = 0;

	boolean selectO = false;

	/**
	 * Read by pointerReleased so the release that ends a selecting tap does not undo the
	 * selection.
	 */
	boolean isPressSelect = false;

	/**
	 * Frame count of the swap animation, 0 to sleepParam + 2, reset when the swap is committed.
	 */
	int step = 0;

	/**
	 * Set when a swap made no line, so drawChangImg runs once more, swapping the gems back, and
	 * only then ends the selection.
	 */
	boolean isChangBack = false;

	/**
	 * Bonus deletions in the current window; each raises the score needed for the next by
	 * canDeleteScore.
	 */
	private int randomTimes = 0;

	/**
	 * Frame counter used by checkNoThree as the delay before testing for moves and by logicNoThree
	 * as the delay before the board falls away.
	 */
	int noThreeStep = 0;

	/**
	 * Requests a no-moves test once animations finish; set while ElementV is not empty.
	 */
	boolean mustCheck = false;

	/**
	 * Lets the first settled board after a start or rebuild force one no-moves test even if
	 * nothing was removed.
	 */
	boolean oneChangCheck = true;

	public int canTipsTimeParam = 5;

	/**
	 * Time of the last activity in milliseconds; logicTips shows a hint only after more than
	 * canTipsTimeParam whole seconds since then.
	 */
	public long canTipsTime = 0;

	/**
	 * Hint arrow bounce: stepTips1 counts 0 up to 11 and back while stepTips2 gives the direction;
	 * the arrows move stepTips1 / 2 pixels.
	 */
	public int stepTips1 = 0;

	public int stepTips2 = 0;

	public int randomMoveTimeParam = 4;

	/**
	 * When the last wobble was scheduled or ended; logicRandom waits more than randomMoveTimeParam
	 * whole seconds after it.
	 */
	public long randomMoveTime = 0;

	/**
	 * Wobble step, swinging between -1 and 6 while moveLR gives the direction; paintRandom rotates
	 * by three times it.
	 */
	public int moveStep = 0;

	public byte moveLR = 0;

	GameInterface gm;

	/**
	 * Screen position of the board's top-left corner; every cell position adds multiples of body_w
	 * and body_h to it.
	 */
	int startX;

	int startY;

	int border_w;

	int border_h;

	int horizontal_n;

	int vertical_n;

	int body_w;

	int body_h;

	/**
	 * Cell codes by [row][column]: 0 empty, 1..typeNum plain gems, 11..19 and 21..29 gems drawn
	 * with the explosion or lightning overlay, 80..89 barrier cells whose last digit picks the
	 * barrier frame, and negative values for cells being removed, which count down by 100 per
	 * frame. getChangGameData reduces a code to its gem type for matching.
	 */
	int[][] gameData;

	/**
	 * Fall speed per cell; equal to Vparameter when the cell is at rest.
	 */
	int[][] speedV;

	/**
	 * Vertical offset of each cell from its slot in hundredths of a pixel: negative while still
	 * above its slot and falling, 0 at rest, 3 for the frame right after landing (drawn 5 pixels
	 * low), and 4 for a cell that reached its slot but still has an empty cell below. Only 0..3
	 * count for matching and selecting.
	 */
	int[][] speedS;

	/**
	 * Per column, one more than the lowest row where a gem landed this frame, 0 for none;
	 * logicElement rechecks for lines from that row upward and clears it.
	 */
	int[] checkRemove;

	/**
	 * Removal and effect animations still running; an element is dropped when its logic returns
	 * true, and several checks wait until this is empty.
	 */
	Vector<Elements> ElementV;

	public Alchemist(GameInterface gm, int startX, int startY,
			int border_w, int border_h, int barrier) {
		this.gm = gm;
		this.startX = startX;
		this.startY = startY;
		this.border_w = border_w;
		this.border_h = border_h;
		this.horizontal_n = SetValues.horizontal_n;
		this.vertical_n = SetValues.vertical_n;
		// Integer cell size; for example a 480-pixel-wide border with 8 columns gives 60.
		this.body_w = (border_w / this.horizontal_n);
		this.body_h = (border_h / this.vertical_n);

		this.gameData = new int[this.vertical_n][this.horizontal_n];
		this.speedV = new int[this.vertical_n][this.horizontal_n];
		this.speedS = new int[this.vertical_n][this.horizontal_n];
		this.checkRemove = new int[this.horizontal_n];
		this.ElementV = new Vector<Elements>();

		// Fills the grid with every cell placed above the screen, so the first frames drop the
		// whole board in.
		initData();
	}

	/**
	 * Loads images in two phases chosen by num: 1 for the grid, cursor and effect sheets, 2 for
	 * barriers, banner, hint arrow and the Elements and Effect images; other values load nothing.
	 * Most images have a larger variant used when the screen is 480x854 or its width equals 540
	 * times GameMID.dpiScale.
	 */
	void loadRes(int num) {
		switch (num) {
		case 1:
			if (Set.width == 480 && Set.height == 854
					|| Set.width == 540.0F * GameMID.dpiScale) {
				this.gridImg = Func.crtImg(R.drawable.a_540_grid);
			} else {
				this.gridImg = Func.crtImg(R.drawable.grid);
			}

			selectImg = Func.crtImg(R.drawable.select);
			if (Set.width == 480 && Set.height == 854
					|| Set.width == 540.0F * GameMID.dpiScale) {
				this.explosionEffectImg = Func.crtImg(R.drawable.a_540_explosion);
			} else {
				this.explosionEffectImg = Func.crtImg(R.drawable.explosion);
			}

			// The sheets hold three frames stacked vertically, so each frame is a third of the
			// height; drawImage clips with these sizes.
			this.explosionW = this.explosionEffectImg.getWidth();
			this.explosionH = (this.explosionEffectImg.getHeight() / 3);
			if (Set.width == 480 && Set.height == 854
					|| Set.width == 540.0F * GameMID.dpiScale) {
				this.lightningEffectImg = Func.crtImg(R.drawable.a_540_lightning);
			} else {
				this.lightningEffectImg = Func.crtImg(R.drawable.lightning);
			}

			this.lightningW = this.lightningEffectImg.getWidth();
			this.lightningH = (this.lightningEffectImg.getHeight() / 3);
			break;
		case 2:
			if (Set.width == 480 && Set.height == 854
					|| Set.width == 540.0F * GameMID.dpiScale) {
				this.changImg = Func.crtImg(R.drawable.a_540_magic);
			} else {
				this.changImg = Func.crtImg(R.drawable.magic);
			}

			this.noMoveImg = Func.crtImg(R.drawable.refresh);

			Elements.loadElementEffectImg(5, null);

			Effect.loadImage();

			this.mohubianImg = new Image[4];
			if (Set.width == 480 && Set.height == 854
					|| Set.width == 540.0F * GameMID.dpiScale) {
				this.mohubianImg[0] = Func.crtImg(R.drawable.a_540_mohubian);
			} else {
				this.mohubianImg[0] = Func.crtImg(R.drawable.mohubian);
			}

			// The edge overlay is transformed with codes 1, 2 and 3 into the pieces drawElement
			// draws on right, bottom and left edges.
			this.mohubianImg[1] = Image.createImage(this.mohubianImg[0], 0, 0,
					this.mohubianImg[0].getWidth(),
					this.mohubianImg[0].getHeight(), 1);
			this.mohubianImg[2] = Image.createImage(this.mohubianImg[0], 0, 0,
					this.mohubianImg[0].getWidth(),
					this.mohubianImg[0].getHeight(), 2);
			this.mohubianImg[3] = Image.createImage(this.mohubianImg[0], 0, 0,
					this.mohubianImg[0].getWidth(),
					this.mohubianImg[0].getHeight(), 3);

			this.tipsImg = Func.crtImg(R.drawable.arrow20);
			break;
		}
	}

	/**
	 * Drops the image references loaded by loadRes, so drawing afterwards needs loadRes again;
	 * tipsImg and allElementImg are kept.
	 */
	void setNullRes() {
		this.gridImg = null;
		selectImg = null;
		this.explosionEffectImg = null;
		this.lightningEffectImg = null;
		this.changImg = null;
		this.noMoveImg = null;
		this.mohubianImg = null;
	}

	/**
	 * Rebuilds the board for a new game: the swap counter and pending animations are cleared
	 * before initData refills the grid.
	 */
	void reStart() {
		this.changTimes = 0;
		this.ElementV.removeAllElements();
		initData();
	}

	/**
	 * Fills every cell with a random gem at rest speed above the screen, clears checkRemove and
	 * prints the grid row by row to standard output. Raised values wrap from typeNum + 1 back to
	 * 1.
	 */
	void initData() {
		this.selectI = 0;
		this.selectJ = 0;
		for (int i = 0; i < this.gameData.length; i++) {
			System.out.print("{");
			for (int j = 0; j < this.gameData[i].length; j++) {
				if (i == 0) {
					this.checkRemove[j] = 0;
				}

				// Offset of the board height plus the top margin, times 100, so each gem starts
				// fully above the board and falls in.
				this.speedS[i][j] = (-(this.border_h + this.startY) * 100);
				this.speedV[i][j] = this.Vparameter;

				this.gameData[i][j] = getRandom();

				// avoid starting with three in a row or column
				if (j > 1) {
					// Example with row values 3, 3 and a new 3: it becomes 4, or wraps to 1 when 3
					// was typeNum.
					if ((this.gameData[i][j] == this.gameData[i][(j - 1)])
							&& (this.gameData[i][j] == this.gameData[i][(j - 2)])) {
						this.gameData[i][j]++;
					}

					if (this.gameData[i][j] > typeNum) {
						this.gameData[i][j] = 1;
					}
				}

				if (i > 1) {
					if ((this.gameData[i][j] == this.gameData[(i - 1)][j])
							&& (this.gameData[i][j] == this.gameData[(i - 2)][j])) {
						// Raising the value to break a column run can create a row run, so the row
						// is tested again and raised once more.
						this.gameData[i][j]++;

						if (j > 1) {
							if ((this.gameData[i][j] == this.gameData[i][(j - 1)])
									&& (this.gameData[i][j] == this.gameData[i][(j - 2)])) {
								this.gameData[i][j]++;
							}
						}
					}

					// Wrapping to 1 can rebuild a row of 1s, so the value becomes 2 in that case.
					if (this.gameData[i][j] > typeNum) {
						this.gameData[i][j] = 1;
						if ((j > 1)
								&& (this.gameData[i][(j - 1)] == 1)
								&& (this.gameData[i][(j - 2)] == 1)) {
							this.gameData[i][j] = 2;
						}
					}
				}

				System.out.print(this.gameData[i][j] + ", ");
			}
			System.out.print("},");
			System.out.println();
		}
	}

	/**
	 * Places fixed cells from a flat list of (row, column, code) triples, e.g. {2, 3, 80} puts
	 * code 80 at row 2, column 3; they are set at rest in their slot so they do not fall. A
	 * trailing incomplete triple is ignored.
	 */
	void setBarrier(int[] barrier) {
		int length = barrier.length / 3;
		for (int i = 0; i < length; i++) {
			this.gameData[barrier[(i * 3)]][barrier[(i * 3 + 1)]] = barrier[(i * 3 + 2)];
			this.speedS[barrier[(i * 3)]][barrier[(i * 3 + 1)]] = 0;
			this.speedV[barrier[(i * 3)]][barrier[(i * 3 + 1)]] = this.Vparameter;
		}
	}

	/**
	 * Sets the number of gem types to imgNo.length and cuts one image per type from the gem sheet,
	 * which has 5 images per row. imgNo values are 1-based positions: 7 gives column (7 - 1) % 5 =
	 * 1 and row (7 - 1) / 5 = 1.
	 */
	void setBarrierElementImg(int[] imgNo) {
		typeNum = (byte) imgNo.length;

		System.out.println("总共有多少咯种类:" + typeNum);

		allElementImg = new Image[typeNum];

		Image element = (Set.width == 480 && Set.height == 854 || Set.width == 540.0F
				* GameMID.dpiScale) ? Func.crtImg(R.drawable.a_540_elements)
				: Func.crtImg(R.drawable.elements);
		for (int i = 0; i < allElementImg.length; i++) {
			int x = (imgNo[i] - 1) % 5;
			int y = (imgNo[i] - 1) / 5;
			allElementImg[i] = Image.createImage(element, elementW * x,
					elementH * y, elementW, elementH, 0);
		}
	}

	/**
	 * Random gem code from 1 to typeNum inclusive.
	 */
	private int getRandom() {
		if (random == null) {
			random = new Random();
		}
		return random.nextInt(typeNum) + 1;
	}

	/**
	 * Finds a cell holding the given code by counting matches in row-major order, rescanning the
	 * board, until the count reaches a random total of 5..14; with 3 matches and a total of 7, the
	 * third pass returns the first match.
	 */
	private int[] getActRandomIJ(int demonstrate) {
		int n = 0;
		int total = random.nextInt(10) + 5;
		while (n <= total)
			for (int i = 0; i < this.gameData.length; i++) {
				for (int j = 0; j < this.gameData[i].length; j++) {
					if (this.gameData[i][j] != demonstrate) {
						continue;
					}
					n++;
					if (n < total) {
						continue;
					}
					return new int[] { i, j };
				}
			}
		return null;
	}

	/**
	 * Paints one frame: barrier cells with background, edges and frame, then a demonstration step
	 * if due, then every gem with the cursor or swap animation, the running Elements, the no-moves
	 * banner and the hint. drawChangImg, called from here, also advances and commits the swap, so
	 * swap timing follows the drawn frames.
	 */
	void drawElement(Graphics g) {
		for (int i = 0; i < this.gameData.length; i++) {
			for (int j = 0; j < this.gameData[i].length; j++) {
				if ((this.gameData[i][j] >= 80) && (this.gameData[i][j] < 90)) {
					g.drawImage(this.gridImg, this.startX + this.body_w * j,
							this.startY + this.body_h * i, 0);
					// Edge pieces are drawn only where the neighbouring cell is off the board or
					// not a barrier, so adjacent barriers merge into one block.
					if ((i == 0) || (this.gameData[(i - 1)][j] < 80)
							|| (this.gameData[(i - 1)][j] >= 90)) {
						g.drawImage(this.mohubianImg[0], this.startX
								+ this.body_w * j, this.startY + this.body_h
								* i, 0);
					}

					if ((j == this.gameData[i].length - 1)
							|| (this.gameData[i][(j + 1)] < 80)
							|| (this.gameData[i][(j + 1)] >= 90)) {
						g.drawImage(this.mohubianImg[1], this.startX
								+ this.body_w * j + this.body_w
								- this.mohubianImg[1].getWidth(), this.startY
								+ this.body_h * i, 0);
					}

					if ((i == this.gameData.length - 1)
							|| (this.gameData[(i + 1)][j] < 80)
							|| (this.gameData[(i + 1)][j] >= 90)) {
						g.drawImage(this.mohubianImg[2], this.startX
								+ this.body_w * j, this.startY + this.body_h
								* i + this.body_h
								- this.mohubianImg[2].getHeight(), 0);
					}

					if ((j == 0) || (this.gameData[i][(j - 1)] < 80)
							|| (this.gameData[i][(j - 1)] >= 90)) {
						g.drawImage(this.mohubianImg[3], this.startX
								+ this.body_w * j, this.startY + this.body_h
								* i, 0);
					}

					// The frame strip is shifted left by (code % 10 - 1) cells under a one-cell
					// clip; e.g. code 83 shifts two cells and shows the third frame.
					switch (this.gameData[i][j] % 10) {
					case 1:
						g.setClip(this.startX + this.body_w * j, this.startY
								+ this.body_h * i, this.body_w, this.body_h);
						g.drawImage(this.changImg, this.startX + this.body_w
								* j, this.startY + this.body_h * i, 0);
						break;
					case 2:
						g.setClip(this.startX + this.body_w * j, this.startY
								+ this.body_h * i, this.body_w, this.body_h);
						g.drawImage(this.changImg, this.startX + this.body_w
								* (j - 1), this.startY + this.body_h * i, 0);
						break;
					case 3:
						g.setClip(this.startX + this.body_w * j, this.startY
								+ this.body_h * i, this.body_w, this.body_h);
						g.drawImage(this.changImg, this.startX + this.body_w
								* (j - 2), this.startY + this.body_h * i, 0);
						break;
					case 4:
						g.setClip(this.startX + this.body_w * j, this.startY
								+ this.body_h * i, this.body_w, this.body_h);
						g.drawImage(this.changImg, this.startX + this.body_w
								* (j - 3), this.startY + this.body_h * i, 0);
						break;
					case 5:
						g.setClip(this.startX + this.body_w * j, this.startY
								+ this.body_h * i, this.body_w, this.body_h);
						g.drawImage(this.changImg, this.startX + this.body_w
								* (j - 4), this.startY + this.body_h * i, 0);
						break;
					default:
						// Codes ending in 0 or 6..9 are reset to 80, which shows no frame.
						this.gameData[i][j] = 80;
					}

					MainCanvas.setClipFullScreen(g);
				}
			}
		}

		// Picks the next demonstration target only at the start state with nothing animating and
		// demonstrate in 1..5. Level 1 uses demonstrate itself as the gem code; level 7 reads
		// barrierSet[5] with indexes swapped in pairs, so demonstrate 1, 2, 3, 4, 5 reads entries
		// 1, 0, 3, 2, 5, skipping any past the end.
		if ((GameMID.sc.gameface.gameState == GameMID.sc.gameface.canStart)
				&& (this.ElementV.size() == 0)
				&& (GameMID.sc.gameface.demonstrate > 0)
				&& (GameMID.sc.gameface.demonstrate <= 5)
				&& (this.demo_v == null)) {
			if (GameMID.sc.gameface.level == 1) {
				int[] ij = getActRandomIJ(GameMID.sc.gameface.demonstrate);
				this.demo_v = new Vector<Integer>();
				this.demo_v.addElement(new Integer(ij[0]));
				this.demo_v.addElement(new Integer(ij[1]));
			} else if (GameMID.sc.gameface.level == 7) {
				int index = (GameMID.sc.gameface.demonstrate - 1) / 2;
				int indey = (GameMID.sc.gameface.demonstrate - 1) % 2;
				if (indey == 0) {
					index = index * 2 + 1;
				} else {
					index = index * 2;
				}
				if (index < MainCanvas.menu.bm.barrierSet[5].length) {
					int[] ij = getActRandomIJ(MainCanvas.menu.bm.barrierSet[5][index]);
					this.demo_v = new Vector<Integer>();
					this.demo_v.addElement(new Integer(ij[0]));
					this.demo_v.addElement(new Integer(ij[1]));
				}
			}
		}

		// Plays the pending target as an Elements with combo 0 and moves to the next demonstration
		// step; this needs only an idle ElementV, not the start state.
		if ((GameMID.sc.gameface.demonstrate != 0) && (this.demo_v != null)
				&& (this.ElementV.size() == 0)) {
			Elements e = new Elements(this.demo_v, 0);
			this.ElementV.addElement(e);
			this.demo_v = null;
			GameMID.sc.gameface.demonstrate += 1;
		}

		for (int i = 0; i < this.gameData.length; i++) {
			for (int j = 0; j < this.gameData[i].length; j++) {

				// During a swap the selected cell draws both moving gems, and the partner cell is
				// skipped so it is not drawn twice.
				if ((this.isSelected) && (this.selectDir != 0)) {
					if ((this.selectI == i) && (this.selectJ == j)) {
						drawChangImg(g, this.startX + this.body_w * j,
								this.startY + this.body_h * i);
					} else if ((this.selectChangI != i)
							|| (this.selectChangJ != j)) {
						drawElementImg(g, this.startX + this.body_w * j,
								this.startY + this.body_h * i, i, j);
					}

				} else if ((this.selectI == i) && (this.selectJ == j)) {
					// A selected gem is drawn 2 pixels left and 3 up inside a still frame; an
					// unselected cursor gets the pulsing frame.
					if (this.isSelected) {
						drawSelect(g, this.startX + this.body_w * j - 2,
								this.startY + this.body_h * i - 3,
								this.body_w, this.body_h, true);
						drawElementImg(g, this.startX + this.body_w * j - 2,
								this.startY + this.body_h * i - 3, i, j);
					} else {
						drawSelect(g, this.startX + this.body_w * j,
								this.startY + this.body_h * i, this.body_w,
								this.body_h, false);
						drawElementImg(g, this.startX + this.body_w * j,
								this.startY + this.body_h * i, i, j);
					}
				} else
					drawElementImg(g, this.startX + this.body_w * j,
							this.startY + this.body_h * i, i, j);

			}

		}

		// Effects and overlays can extend past their cells, so the clip is opened to the whole
		// screen first.
		g.setClip(0, 0, Set.width, Set.height);
		for (int i = 0; i < this.ElementV.size(); i++) {
			this.ElementV.elementAt(i).draw(g);
		}

		drawNoMoreMove(g);

		paintTips(g);
	}

	/**
	 * Draws the four corners of the cursor frame around a w x h cell, each clipped from its
	 * quarter of selectImg: top-left, bottom-left, top-right and bottom-right in sheet order. With
	 * stop false it also advances the pulse, so the corner offset moves between 1 and 5 pixels as
	 * selectOffsetX swings from -3 to 4.
	 */
	private void drawSelect(Graphics g, int x, int y, int w, int h, boolean stop) {
		int sw = selectImg.getWidth();
		int sh = selectImg.getHeight() >> 2;
		int offsetX = 3;
		int offsetY = 2;

		if (!stop) {
			if (this.selectO) {
				this.selectOffsetX += 1;
				this.selectOffsetY += 1;
			} else {
				this.selectOffsetX -= 1;
				this.selectOffsetY -= 1;
			}

			if (this.selectOffsetX > 3) {
				this.selectO = (!this.selectO);
			}
			if (this.selectOffsetX < -2) {
				this.selectO = (!this.selectO);
			}
			offsetX += (this.selectOffsetX >> 1);
			offsetY += (this.selectOffsetY >> 1);
		}

		// Each draw shifts the sheet up by the piece index times sh so that the clip shows that
		// piece.
		g.setClip(x - offsetX, y - offsetY, sw, sh);
		g.drawImage(selectImg, x - offsetX, y - offsetY, 0);

		g.setClip(x - offsetX, y + offsetY + h - sh, sw, sh);
		g.drawImage(selectImg, x - offsetX, y + offsetY + h - sh - sh, 0);

		g.setClip(x + w - sw + offsetX, y - offsetY, sw, sh);
		g.drawImage(selectImg, x + w - sw + offsetX, y - offsetY - sh * 2, 0);

		g.setClip(x + w - sw + offsetX, y + offsetY + h - sh, sw, sh);
		g.drawImage(selectImg, x + w - sw + offsetX, y + offsetY + h - sh - sh
				* 3, 0);

		MainCanvas.setClipFullScreen(g);
	}

	/**
	 * Draws the gem at (i, j) offset by speedS / 100 pixels. A gem in its landing frame (speedS 3)
	 * is drawn 5 pixels low once and then set at rest; empty and removing cells draw nothing;
	 * cells in moveIJ go through paintRandom.
	 */
	private void drawElementImg(Graphics g, int x, int y, int i, int j) {
		if ((this.speedS[i][j] == 3) && (this.gameData[i][j] > 0)) {
			drawImage(g, this.gameData[i][j], x, y + 5);

			this.speedS[i][j] = 0;
		} else if ((this.gameData[i][j] < 0) || (this.gameData[i][j] == 0)) {
		} else if (this.moveIJ != null) {
			boolean isHave = false;
			for (int k = 0; k < this.moveIJ.length; k++) {
				if ((this.moveIJ[k][0] == i) && (this.moveIJ[k][1] == j)) {
					isHave = true;
					paintRandom(g, i, j, x, y + this.speedS[i][j] / 100);
					break;
				}
			}
			if (!isHave) {
				drawImage(g, this.gameData[i][j], x, this.speedS[i][j] / 100
						+ y);
			}
		} else {
			drawImage(g, this.gameData[i][j], x, this.speedS[i][j] / 100 + y);
		}
	}

	/**
	 * Draws a cell code centred in a body_w x body_h cell: explosion and lightning gems draw their
	 * base gem (code minus 10 or 20) plus the current effect frame, barrier codes 80..89 and
	 * negative codes draw nothing, and other codes draw gem code % 10. The clip is reset to the
	 * full screen afterwards.
	 */
	public void drawImage(Graphics g, int dataIndex, int x, int y) {
		if (dataIndex >= 0) {
			if ((dataIndex > 10) && (dataIndex < 20)) {
				// Centring uses (body_w - elementW) >> 1, since subtraction binds tighter than the
				// shift.
				int elemX = x + (this.body_w - elementW >> 1);
				int elemY = y + (this.body_h - elementH >> 1);
				g.drawImage(allElementImg[(dataIndex - 10 - 1)], elemX, elemY, 0);

				int effX = elemX + (this.body_w - this.explosionW >> 1);
				int effY = elemY + (this.body_h - this.explosionH >> 1);
				g.setClip(effX, effY, this.explosionW, this.explosionH);
				// Shifting the sheet up by frame index times frame height shows one frame in the
				// clip; explosionFrame 5 with frequencyEffect 2 shows frame 2.
				g.drawImage(
						this.explosionEffectImg,
						effX,
						effY
								- this.explosionFrame / this.frequencyEffect
								* this.explosionH, 0);
			} else if ((dataIndex > 20) && (dataIndex < 30)) {
				int elemX = x + (this.body_w - elementW >> 1);
				int elemY = y + (this.body_h - elementH >> 1);
				g.drawImage(allElementImg[(dataIndex - 20 - 1)], elemX, elemY, 0);

				int effX = elemX + (this.body_w - this.lightningW >> 1);
				int effY = elemY + (this.body_h - this.lightningH >> 1);
				g.setClip(effX, effY, this.lightningW, this.lightningH);
				g.drawImage(
						this.lightningEffectImg,
						effX,
						effY
								- this.lightningFrame / this.frequencyEffect
								* this.lightningH, 0);
			} else if ((dataIndex < 80) || (dataIndex >= 90)) {
				int elemX = x + (this.body_w - elementW >> 1);
				int elemY = y + (this.body_h - elementH >> 1);

				int imgIndex = dataIndex % 10;

				// Skips drawing when the gem images have not been cut by setBarrierElementImg yet.
				if (allElementImg != null && allElementImg[imgIndex - 1] != null) {
					g.drawImage(allElementImg[(imgIndex - 1)], elemX, elemY, 0);
				}
			}

			MainCanvas.setClipFullScreen(g);
		}
	}

	/**
	 * Animates the swap between the selected cell and its partner and commits it at the end. Each
	 * frame moves both gems by sleep pixels toward each other's slot; with body_w 60 and
	 * sleepParam 2, sleep is 15 and step 4 reaches the full 60. On the following frame the data is
	 * swapped and both cells are checked for lines.
	 */
	private void drawChangImg(Graphics g, int x, int y) {
		int sleep = this.body_w / sleepParam * 1 / 2;
		switch (this.selectDir) {
		case Set.KEY_RIGHT:
			drawElementImg(g, this.body_w + x - this.step * sleep, y,
					this.selectChangI, this.selectChangJ);
			drawElementImg(g, x + this.step * sleep, y, this.selectI,
					this.selectJ);
			break;
		case Set.KEY_LEFT:
			drawElementImg(g, x - this.body_w + this.step * sleep, y,
					this.selectChangI, this.selectChangJ);
			drawElementImg(g, x - this.step * sleep, y, this.selectI,
					this.selectJ);
			break;
		case Set.KEY_DOWN:
			drawElementImg(g, x, this.body_h + y - this.step * sleep,
					this.selectChangI, this.selectChangJ);
			drawElementImg(g, x, y + this.step * sleep, this.selectI,
					this.selectJ);
			break;
		case Set.KEY_UP:
			drawElementImg(g, x, y - this.body_h + this.step * sleep,
					this.selectChangI, this.selectChangJ);
			drawElementImg(g, x, y - this.step * sleep, this.selectI,
					this.selectJ);
		}

		this.step += 1;
		if (this.step > sleepParam + 2) {
			setCanTipsTime();
			this.step = 0;
			changeData(this.selectI, this.selectJ, this.selectChangI,
					this.selectChangJ);
			// non-short-circuit: both swapped cells must be checked
			if (checkThree(this.selectI, this.selectJ)
					| checkThree(this.selectChangI, this.selectChangJ)) {
				// On a line the selection ends, the combo count rises, the random-delete window
				// opens if closed, and changTimes counts the swap for isChang.
				this.isSelected = false;
				this.selectDir = 0;
				this.batterTimes += 1;

				if (this.randomDeleteStartTime == 0) {
					this.randomDeleteStartTime = System.currentTimeMillis();
				}

				this.changTimes += 1;
			} else if (this.isChangBack) {
				this.isSelected = false;
				this.selectDir = 0;
				this.isChangBack = false;
			} else {
				// no match: animate the swap back on the next pass
				this.isChangBack = true;
			}
		}
	}

	/**
	 * Swaps two cell codes; speedS and speedV stay with the slots.
	 */
	public void changeData(int fromI, int fromJ, int toI, int toJ) {
		int temp = this.gameData[fromI][fromJ];
		this.gameData[fromI][fromJ] = this.gameData[toI][toJ];
		this.gameData[toI][toJ] = temp;
	}

	/**
	 * Looks for a line of three or more through (i, j) in each axis, counting same-type settled
	 * neighbours with matchVertical and matchHorizontal. Matched cells that are still positive are
	 * negated, which starts their removal countdown, and collected as flat (row, column) pairs
	 * with (i, j) first. Returns true if any line exists, even when every matched cell was already
	 * being removed.
	 */
	private boolean checkThree(int i, int j) {
		boolean result = false;

		int up = matchVertical(i, j, 0, -1);
		int down = matchVertical(i, j, 0, 1);
		int left = matchHorizontal(i, j, 0, -1);
		int right = matchHorizontal(i, j, 0, 1);

		Vector<Integer> vector = new Vector<Integer>();

		// up + down > 1 means at least two neighbours in the column, so with (i, j) the line has
		// three or more, e.g. one gem above and one below.
		if (up + down > 1) {
			for (int k = 0; k < up; k++) {
				if (this.gameData[(i - (k + 1))][j] > 0) {
					this.gameData[(i - (k + 1))][j] = (this.gameData[(i - (k + 1))][j] * -1);
					vector.addElement(new Integer(i - (k + 1)));
					vector.addElement(new Integer(j));
				}
			}
			for (int k = 0; k < down; k++) {
				if (this.gameData[(1 + i + k)][j] > 0) {
					this.gameData[(1 + i + k)][j] = (this.gameData[(1 + i + k)][j] * -1);
					vector.addElement(new Integer(1 + i + k));
					vector.addElement(new Integer(j));
				}
			}
		}

		if (left + right > 1) {
			for (int k = 0; k < left; k++) {
				if (this.gameData[i][(j - (k + 1))] > 0) {
					this.gameData[i][(j - (k + 1))] = (this.gameData[i][(j - (k + 1))] * -1);
					vector.addElement(new Integer(i));
					vector.addElement(new Integer(j - (k + 1)));
				}
			}
			for (int k = 0; k < right; k++) {
				if (this.gameData[i][(1 + j + k)] > 0) {
					this.gameData[i][(1 + j + k)] = (this.gameData[i][(1 + j + k)] * -1);
					vector.addElement(new Integer(i));
					vector.addElement(new Integer(1 + j + k));
				}
			}
		}

		if ((up + down > 1) || (left + right > 1)) {
			if (this.gameData[i][j] > 0) {
				this.gameData[i][j] = (this.gameData[i][j] * -1);
				vector.insertElementAt(new Integer(j), 0);
				vector.insertElementAt(new Integer(i), 0);

				// While a combo runs, each matched neighbour is also tested in the other axis, so
				// L and T shapes clear together. size is read before the loop because
				// checkTwoBatter appends and follows its own additions, and starting k at 1 skips
				// the pair for (i, j).
				if (this.batterTimes > 0) {
					int size = vector.size();
					for (int k = 1; k < size / 2; k++) {
						int ii = vector.elementAt(k * 2).intValue();
						int jj = vector.elementAt(k * 2 + 1)
								.intValue();
						vector = checkTwoBatter(vector, ii, jj,
								ii == i);
					}
				}

			}

			// Everything found goes into one Elements tagged with the current combo count, and the
			// hint timer restarts.
			if (vector.size() > 0) {
				this.ElementV.addElement(new Elements(vector, this.batterTimes));
				setCanTipsTime();
			}

			result = true;
		}

		return result;
	}

	/**
	 * Extends a match: checks (i, j) in one axis (vertical when horizontalOrVertical is true),
	 * negates and appends any new line, then recurses on each appended cell in the other axis.
	 * Only positive cells are appended and each is negated as it is added, so a cell is added at
	 * most once and the recursion ends.
	 */
	private Vector<Integer> checkTwoBatter(Vector<Integer> vector, int i,
			int j, boolean horizontalOrVertical) {
		int up = 0;
		int down = 0;
		int left = 0;
		int right = 0;
		int length = vector.size();

		if (horizontalOrVertical) {
			up = matchVertical(i, j, 0, -1);
			down = matchVertical(i, j, 0, 1);
		} else {
			left = matchHorizontal(i, j, 0, -1);
			right = matchHorizontal(i, j, 0, 1);
		}

		if ((horizontalOrVertical) && (up + down > 1)) {
			for (int k = 0; k < up; k++) {
				if (this.gameData[(i - (k + 1))][j] > 0) {
					this.gameData[(i - (k + 1))][j] = (this.gameData[(i - (k + 1))][j] * -1);
					vector.addElement(new Integer(i - (k + 1)));
					vector.addElement(new Integer(j));
				}
			}
			for (int k = 0; k < down; k++) {
				if (this.gameData[(1 + i + k)][j] > 0) {
					this.gameData[(1 + i + k)][j] = (this.gameData[(1 + i + k)][j] * -1);
					vector.addElement(new Integer(1 + i + k));
					vector.addElement(new Integer(j));
				}
			}
		}

		if ((!horizontalOrVertical) && (left + right > 1)) {
			for (int k = 0; k < left; k++) {
				if (this.gameData[i][(j - (k + 1))] > 0) {
					this.gameData[i][(j - (k + 1))] = (this.gameData[i][(j - (k + 1))] * -1);
					vector.addElement(new Integer(i));
					vector.addElement(new Integer(j - (k + 1)));
				}
			}
			for (int k = 0; k < right; k++) {
				if (this.gameData[i][(1 + j + k)] > 0) {
					this.gameData[i][(1 + j + k)] = (this.gameData[i][(1 + j + k)] * -1);
					vector.addElement(new Integer(i));
					vector.addElement(new Integer(1 + j + k));
				}
			}
		}

		// Only the pairs appended by this call are followed; length was the vector size on entry.
		int size = vector.size() - length;
		if (size > 0) {
			for (int k = 0; k < size / 2; k++) {
				int ii = vector.elementAt(k * 2 + length).intValue();
				int jj = vector.elementAt(k * 2 + length + 1)
						.intValue();
				vector = checkTwoBatter(vector, ii, jj, ii == i);
			}
		}

		return vector;
	}

	/**
	 * Counts consecutive cells from row i in direction dir (-1 up, 1 down) that are settled
	 * (speedS 0..3) and have the same type after getChangGameData; num is the count so far. Two
	 * matching gems below and then a different one give 2.
	 */
	private int matchVertical(int i, int j, int num, int dir) {
		int k = i + (num + 1) * dir;

		if ((k >= 0) && (k < this.gameData.length) && (this.speedS[k][j] >= 0)
				&& (this.speedS[k][j] <= 3)
				&& (getChangGameData(this.gameData[i][j]) == getChangGameData(this.gameData[k][j]))) {
			return matchVertical(i, j, num + 1, dir);
		}
		return num;
	}

	/**
	 * Same count along row i; dir -1 goes left and 1 goes right.
	 */
	private int matchHorizontal(int i, int j, int num, int dir) {
		int k = j + (num + 1) * dir;

		if ((k >= 0) && (k < this.gameData[i].length) && (this.speedS[i][k] >= 0)
				&& (this.speedS[i][k] <= 3)
				&& (getChangGameData(this.gameData[i][j]) == getChangGameData(this.gameData[i][k]))) {
			return matchHorizontal(i, j, num + 1, dir);
		}
		return num;
	}

	/**
	 * Reduces a code to the gem type used for matching: 23 gives 3, and because Java's % keeps the
	 * sign, -23 and -123 also give 3. Codes 1..10 and 80 and above pass unchanged, so barriers
	 * never match gems.
	 */
	public int getChangGameData(int data) {
		if (data < 0) {
			data = -(data % 10);
		} else if ((data > 10) && (data < 80)) {
			data %= 10;
		}

		return data;
	}

	/**
	 * Removes the 3 x 3 block centred on (i, j): each in-board cell holding a gem (positive and
	 * not a barrier) is negated and gets its own Elements. Cells off the board, empty or already
	 * removing are skipped, so edges and corners remove fewer.
	 */
	public void explosionEffect(int i, int j) {
		this.gm.playSoundPool(this.gm.fireSP);
		for (int k = 0; k < 3; k++) {
			for (int p = 0; p < 3; p++) {
				if ((i + k - 1 < 0) || (i + k - 1 >= this.vertical_n)
						|| (j + p - 1 < 0) || (j + p - 1 >= this.horizontal_n)
						|| (this.gameData[(i + k - 1)][(j + p - 1)] <= 0)
						|| ((this.gameData[(i + k - 1)][(j + p - 1)] >= 80) && (this.gameData[(i + k - 1)][(j + p - 1)] < 90))) {
					continue;
				}
				this.gameData[(i + k - 1)][(j + p - 1)] = -this.gameData[(i + k - 1)][(j + p - 1)];
				this.ElementV.addElement(new Elements(i + k - 1, j + p - 1,
						this.batterTimes, Effect.EXPLOSION_EFFECT_TYPE));
			}
		}
	}

	/**
	 * Removes every gem in column j and then in row i. The centre is negated during the column
	 * pass, so the row pass skips it and it gets one Elements only.
	 */
	public void lightningEffect(int i, int j) {
		this.gm.playSoundPool(this.gm.thunderSP);

		for (int k = 0; k < this.gameData.length; k++) {
			if ((this.gameData[k][j] <= 0)
					|| ((this.gameData[k][j] >= 80) && (this.gameData[k][j] < 90))) {
				continue;
			}
			this.gameData[k][j] = -this.gameData[k][j];
			this.ElementV.addElement(new Elements(k, j, this.batterTimes,
					Effect.LIGHTNING_EFFECT_TYPE));
		}

		for (int k = 0; k < this.gameData[i].length; k++) {
			if ((this.gameData[i][k] <= 0)
					|| ((this.gameData[i][k] >= 80) && (this.gameData[i][k] < 90))) {
				continue;
			}
			this.gameData[i][k] = -this.gameData[i][k];
			this.ElementV.addElement(new Elements(i, k, this.batterTimes,
					Effect.LIGHTNING_EFFECT_TYPE));
		}
	}

	/**
	 * Changes one barrier cell once more than canChangTimes swaps have matched, provided the level
	 * enables changing, nothing is animating and barrierSet[1] lists barrier positions. A random
	 * (row, column, code) triple of barrierSet[1] gives the cell; its new code is 80 plus a random
	 * entry of barrierSet[3] in MODE_1, or of the first half of barrierSet[4] otherwise.
	 */
	public void isChang() {
		if ((!GameMID.sc.gameface.isChang) || (this.ElementV.size() != 0)
				|| (this.changTimes <= this.canChangTimes)
				|| (this.gm.bm.barrierSet[1].length == 0)) {
			return;
		}

		int n = random.nextInt(this.gm.bm.barrierSet[1].length / 3);
		if (this.gm.bm.barrierSet[0][0] == BarrierMenu.MODE_1) {
			int m = random.nextInt(this.gm.bm.barrierSet[3].length);
			this.gameData[this.gm.bm.barrierSet[1][(n * 3)]][this.gm.bm.barrierSet[1][(n * 3 + 1)]] = this.gm.bm.barrierSet[3][m] + 80;
		} else {
			int m = random.nextInt(this.gm.bm.barrierSet[4].length / 2);
			this.gameData[this.gm.bm.barrierSet[1][(n * 3)]][this.gm.bm.barrierSet[1][(n * 3 + 1)]] = this.gm.bm.barrierSet[4][m] + 80;
		}

		this.changTimes = 0;
	}

	/**
	 * Resets every barrier position listed in barrierSet[1] to plain code 80, undoing isChang.
	 */
	public void cleanIschang() {
		if (GameMID.sc.gameface.isChang) {
			int length = this.gm.bm.barrierSet[1].length / 3;
			for (int i = 0; i < length; i++) {
				this.gameData[this.gm.bm.barrierSet[1][(i * 3)]][this.gm.bm.barrierSet[1][(i * 3 + 1)]] = 80;
			}
		}
	}

	/**
	 * Runs the random-delete bonus. An open window closes after more than canDeleteTime whole
	 * seconds; if randomDeleteScore reaches canDeleteScore * (randomTimes + 1) before that (800,
	 * then 1600, then 2400), 1..deleteNumber cells at positions from Alchemist2.randomNforSum are
	 * removed and barriers reset. With no window open, any listed barrier whose code is not 80
	 * opens one.
	 */
	void logicEffect() {
		if (this.randomDeleteStartTime != 0) {
			if (((System.currentTimeMillis() - this.randomDeleteStartTime) / 1000L > this.canDeleteTime)
					|| (this.randomDeleteScore < this.canDeleteScore
							+ this.randomTimes * this.canDeleteScore)) {
				if ((System.currentTimeMillis() - this.randomDeleteStartTime) / 1000L > this.canDeleteTime) {
					this.randomDeleteStartTime = 0L;
					this.randomDeleteScore = 0;
					this.randomTimes = 0;
				}
			} else {
				int n = random.nextInt(this.deleteNumber) + 1;

				int[] di = Alchemist2.randomNforSum(n, this.vertical_n);
				int[] dj = Alchemist2.randomNforSum(n, this.horizontal_n);

				// Only plain gems (codes 1..typeNum) are removed; effect gems, barriers and cells
				// already removing are passed over, with one sound per removed cell.
				for (int i = 0; i < dj.length; i++) {
					if ((this.gameData[di[i]][dj[i]] <= 0)
							|| (this.gameData[di[i]][dj[i]] >= typeNum + 1)) {
						continue;
					}
					this.gameData[di[i]][dj[i]] = -this.gameData[di[i]][dj[i]];
					this.ElementV.addElement(new Elements(di[i], dj[i],
							this.batterTimes, Effect.RANDOMDELETE_EFFECT_TYPE));
					this.gm.playSoundPool(this.gm.randomSP);
				}

				// Each bonus restarts the score count and raises the next threshold by
				// canDeleteScore.
				this.randomDeleteScore = 0;
				this.randomTimes += 1;

				cleanIschang();
			}
		} else
			for (int i = 0; i < this.gm.bm.barrierSet[1].length / 3; i++)
				if (this.gameData[this.gm.bm.barrierSet[1][(i * 3)]][this.gm.bm.barrierSet[1][(i * 3 + 1)]] != 80) {
					this.randomDeleteStartTime = System.currentTimeMillis();
				}
	}

	/**
	 * Per-frame update. Unless the no-moves reshuffle is running, it advances effect frames and
	 * animations, walks rows from the bottom up moving cells down their columns, counts down
	 * removed cells, rechecks landed gems for lines, and runs the bonus, no-moves test, hint and
	 * wobble timers. The fall cases test the cell below, which this pass has already updated.
	 */
	void logicElement() {
		isChang();

		if (!this.noThree) {
			this.explosionFrame += 1;
			this.lightningFrame += 1;

			// Both effect counters wrap together after three images of frequencyEffect frames
			// each.
			if (this.explosionFrame >= this.frequencyEffect * 3) {
				this.explosionFrame = 0;
				this.lightningFrame = 0;
			}

			int i = 0;

			for (i = 0; i < this.ElementV.size(); i++) {
				if (this.ElementV.elementAt(i).logic()) {
					this.ElementV.removeElementAt(i);
				}
			}

			for (i = this.gameData.length - 1; i >= 0; i--) {
				for (int j = 0; j < this.gameData[i].length; j++) {
					// Case 1: an empty cell at rest above the floor or a settled cell. Every cell
					// above it shifts down one slot, keeping its screen position by subtracting
					// the distance from its offset, and the top slot gets a new random gem.
					// Barrier cells stay fixed: getNullNo counts barriers directly above k, and
					// the cell above them is pulled across.
					if ((this.gameData[i][j] == 0) && (this.speedS[i][j] >= 0)
							&& (this.speedV[i][j] == this.Vparameter)
							&& ((i == this.gameData.length - 1) || (this.speedS[(i + 1)][j] == 0))) {
						for (int k = i; k >= 0;) {
							int num = getNullNo(k - 1, j, 0);

							// k == num means only barriers lie between k and the top edge, so a
							// new gem is created above them; k 0 gives num 0.
							if (k == num) {
								this.gameData[k][j] = getRandom();
								this.speedS[k][j] -= (num + 1) * this.body_h
										* 100;
							} else {
								// Example: k 5 with barriers at rows 4 and 3 gives num 2, so row 5
								// takes row 2's gem, offset up by three cell heights, and the loop
								// continues from row 2.
								this.gameData[k][j] = this.gameData[(k - 1 - num)][j];
								this.speedS[k][j] = (this.speedS[(k - 1 - num)][j] - (num + 1)
										* this.body_h * 100);
							}

							this.speedV[k][j] = this.speedV[i][j];

							k = k - num - 1;
						}
					} else if ((this.gameData[i][j] == 0)
							&& (this.speedS[i][j] >= 0)
							&& (this.speedV[i][j] != this.Vparameter)
							&& ((i == this.gameData.length - 1) || ((this.speedS[(i + 1)][j] == 0) && (this.speedV[(i + 1)][j] == this.Vparameter)))) {
						// Case 2: an empty cell in a column still moving (speed not at rest) above
						// a settled cell; the shift is combined with one frame of falling.
						for (int k = i; k >= 0;) {
							int num = getNullNo(k - 1, j, 0);
							int v;
							if (k == num) {
								this.gameData[k][j] = getRandom();
								// Accelerated fall: v is the speed after the frame and s the
								// distance, (start + end) * 2 / 2; speedV 200 and speedA 50 would
								// give v 300 and s 500, that is 5 pixels.
								v = this.speedV[k][j] + this.speedA * 2;
								int s = (this.speedV[k][j] + v) * 2 / 2;

								// pr and ar are the rows the gem's top edge lies in before and
								// after this move; with body_h 60, an offset of -3000 (half a cell
								// up) gives k - 1. The loop then looks from ar back to pr for a
								// changing barrier (81..89) the gem passed and replaces the gem
								// with gm.changData of that barrier's last digit.
								int pr = k
										+ ((this.speedS[k][j] / 100 - this.body_h + 1) / this.body_h);

								this.speedS[k][j] = (this.speedS[k][j] + s - (num + 1)
										* this.body_h * 100);

								int ar = k
										+ ((this.speedS[k][j] / 100 - this.body_h + 1) / this.body_h);

								for (int o = ar; (o < this.gameData.length)
										&& (o >= pr) && (o >= 0); o--)
									if ((this.gameData[o][j] > 80)
											&& (this.gameData[o][j] < 90)) {
										System.out.println("出来的之前是什么:"
												+ this.gameData[o][j] % 10);
										this.gameData[k][j] = this.gm
												.changData(this.gameData[o][j] % 10);
										System.out.println("出来的值是什么:"
												+ this.gameData[k][j]);
										break;
									}
							} else {
								this.gameData[k][j] = this.gameData[(k - 1 - num)][j];
								v = this.speedV[(k - 1 - num)][j] + this.speedA * 2;
								int s = (this.speedV[(k - 1 - num)][j] + v)
										* 2 / 2;

								int pr = k
										+ ((this.speedS[k][j] / 100 - this.body_h + 1) / this.body_h);

								this.speedS[k][j] = (this.speedS[(k - 1 - num)][j]
										+ s - (num + 1) * this.body_h * 100);

								int ar = k
										+ ((this.speedS[k][j] / 100 - this.body_h + 1) / this.body_h);

								for (int o = ar; (o < this.gameData.length)
										&& (o >= pr) && (o >= 0); o--)
									if ((this.gameData[o][j] > 80)
											&& (this.gameData[o][j] < 90)) {
										System.out.println("出来的之前是什么:"
												+ this.gameData[o][j] % 10);
										this.gameData[k][j] = this.gm
												.changData(this.gameData[o][j] % 10);
										System.out.println("出来的值是什么:"
												+ this.gameData[k][j]);
										break;
									}

							}

							// Landing: a gem that reached its slot with an empty cell somewhere
							// below, or a slot that is itself empty, is marked 4 and waits;
							// otherwise it is marked 3 for the landing frame, its speed returns to
							// rest, and checkRemove keeps the lowest landing row of the column as
							// k + 1, since 0 means none.
							if (this.speedS[k][j] >= 0) {
								if (((k != this.gameData.length - 1) && (isHaveZero(k, j)))
										|| (this.gameData[k][j] == 0)) {
									if ((this.speedS[k][j] >= 0)
											&& (this.speedS[k][j] <= 3)) {
										this.speedS[k][j] = 4;
									}
								} else {
									this.speedS[k][j] = 3;
									v = this.Vparameter;

									if (this.checkRemove[j] == 0) {
										this.checkRemove[j] = (k + 1);
									}
								}

							}

							this.speedV[k][j] = v;

							// Skips the barriers just crossed; the cell taken from above them is
							// handled next.
							k = k - num - 1;
						}
					} else if ((this.speedS[i][j] < 0)
							&& ((i == this.gameData.length - 1) || ((this.speedS[(i + 1)][j] == 0) && ((i == 0)
									|| (this.speedS[(i - 1)][j] < 0)
									|| ((this.gameData[(i - 1)][j] >= 80) && (this.gameData[(i - 1)][j] < 90)))))) {
						// Case 3: the lowest falling cell of a falling stack, with the floor or a
						// settled cell below and the top edge, another falling cell or a barrier
						// above. isContinue stays true unless this cell sits on a barrier with a
						// falling cell somewhere under it, which must land first.
						boolean isContinue = true;

						if (i != this.gameData.length - 1) {
							if ((this.gameData[(i + 1)][j] >= 80)
									&& (this.gameData[(i + 1)][j] < 90)) {
								for (int l = i + 1; l < this.gameData.length; l++) {
									if (this.speedS[l][j] < 0) {
										isContinue = false;
										break;
									}

								}

							}

						}

						if (isContinue) {
							// Every falling cell from here upward gets one frame of accelerated
							// fall with the same barrier-crossing and landing rules as case 2; k
							// -= num plus the loop's k-- skips barriers.
							for (int k = i; k >= 0; k--)
								if (this.speedS[k][j] < 0) {
									int num = getNullNo(k - 1, j, 0);

									int v = this.speedV[k][j] + this.speedA * 2;
									int s = (this.speedV[k][j] + v) * 2 / 2;

									int pr = k
											+ ((this.speedS[k][j] / 100 - this.body_h + 1) / this.body_h);

									this.speedS[k][j] += s;

									int ar = k
											+ ((this.speedS[k][j] / 100 - this.body_h + 1) / this.body_h);

									for (int o = ar; (o < this.gameData.length)
											&& (o >= pr) && (o >= 0); o--) {
										if ((this.gameData[o][j] > 80)
												&& (this.gameData[o][j] < 90)) {
											System.out.println("出来的之前是什么:"
													+ this.gameData[o][j] % 10);
											this.gameData[k][j] = this.gm
													.changData(this.gameData[o][j] % 10);
											System.out.println("出来的值是什么:"
													+ this.gameData[k][j]);
											break;
										}

									}

									if (this.speedS[k][j] >= 0) {
										if (((k != this.gameData.length - 1) && (isHaveZero(
												k, j)))
												|| (this.gameData[k][j] == 0)) {
											if ((this.speedS[k][j] >= 0)
													&& (this.speedS[k][j] <= 3)) {
												this.speedS[k][j] = 4;
											}
										} else {
											this.speedS[k][j] = 3;
											v = this.Vparameter;

											if (this.checkRemove[j] == 0) {
												this.checkRemove[j] = (k + 1);
											}
										}

									}

									this.speedV[k][j] = v;

									k -= num;
								}
						}

					}

					// removed cells count down until they are emptied
					if (this.gameData[i][j] < 0) {
						// Example with Elements.stepNum 5: a removed gem -3 becomes -103, -203 and
						// so on to -503, and on the next frame it turns 0, which case 1 then
						// refills.
						if (this.gameData[i][j] < -Elements.stepNum * 100) {
							this.gameData[i][j] = 0;
						} else
							this.gameData[i][j] -= 100;
					}

				}

			}

			// With no animation left, the combo is over.
			if (this.ElementV.size() <= 0) {
				this.batterTimes = 0;
			}

			boolean isBatter = false;

			// Rechecks every settled gem from each recorded landing row upward; isBatter keeps its
			// first true result while later calls still run, and any new line raises the combo
			// count once for this frame.
			for (int k = 0; k < this.checkRemove.length; k++) {
				if (this.checkRemove[k] != 0) {
					for (int k2 = this.checkRemove[k] - 1; k2 >= 0; k2--) {
						if ((this.gameData[k2][k] == 0)
								|| ((this.gameData[k2][k] >= 80) && (this.gameData[k2][k] < 90))
								|| (this.speedS[k2][k] < 0)
								|| (this.gameData[k2][k] <= 0)) {
							continue;
						}
						if (isBatter)
							checkThree(k2, k);
						else {
							isBatter = checkThree(k2, k);
						}
					}

					this.checkRemove[k] = 0;
				}
			}

			if (isBatter) {
				this.batterTimes += 1;
			}

			logicEffect();

			checkNoThree();

			logicTips();

			logicRandom();
		} else {
			logicNoThree();
		}
	}

	/**
	 * Drives the reshuffle when no move is left: after secondTimes frames the whole board
	 * accelerates downward each frame using the speed of row 0, column 0. Once one frame's step s
	 * exceeds the height below startY in hundredths of a pixel, the board is regenerated above the
	 * screen, barriers are reapplied and normal play resumes with a no-moves test queued.
	 */
	void logicNoThree() {
		this.noThreeStep += 1;
		if (this.noThreeStep <= GameMID.sc.gameface.secondTimes)
			return;
		int v = this.speedV[0][0] + this.speedA * 2;
		int s = (this.speedV[0][0] + v) * 2 / 4;

		if (s > (Set.height - this.startY) * 100) {
			initData();

			setBarrier(MainCanvas.menu.bm.barrierSet[1]);

			this.oneChangCheck = true;
			this.noThree = false;
		} else {
			for (int i = 0; i < this.gameData.length; i++)
				for (int j = 0; j < this.gameData[i].length; j++) {
					this.speedV[i][j] += v;
					this.speedS[i][j] += s;
				}
		}
	}

	/**
	 * Shows the refresh banner centred horizontally a third of the way down while noThree is set.
	 */
	private void drawNoMoreMove(Graphics g) {
		if (!this.noThree)
			return;
		g.drawImage(this.noMoveImg, Set.width - this.noMoveImg.getWidth() >> 1,
				Set.height / 3, 0);
	}

	/**
	 * Schedules the no-moves test: animations, or the first settled frame after a start or
	 * rebuild, set mustCheck, and after more than secondTimes / 2 idle frames findThree runs once.
	 * If it finds nothing, noThree starts the reshuffle and gameface.gameStartTime moves 500 ms
	 * later.
	 */
	public void checkNoThree() {
		if (this.ElementV.size() > 0) {
			this.mustCheck = true;
		} else {
			if ((this.speedS[0][0] == 0) && (this.oneChangCheck)) {
				this.mustCheck = true;
				this.oneChangCheck = false;
			}

			if ((this.ElementV.size() == 0) && (this.mustCheck)) {
				this.noThreeStep += 1;
				if (this.noThreeStep > GameMID.sc.gameface.secondTimes / 2) {
					this.mustCheck = false;

					if (!findThree()) {
						this.noThree = true;
						this.oneChangCheck = true;

						GameMID.sc.gameface.gameStartTime += 500L;
					}
					this.noThreeStep = 0;
				}
			}
		}
	}

	/**
	 * True for barrier codes 80..89.
	 */
	private boolean is80To90(int i, int j) {
		return (this.gameData[i][j] >= 80) && (this.gameData[i][j] < 90);
	}

	// true if some single swap can still make a line of three
	public boolean findThree() {
		// Tests, for every non-barrier cell, the same patterns as findThree2: a pair in a row or
		// column with a third gem one swap away at either end, or a gap pair one cell apart whose
		// middle can be filled from the side or by moving the first gem along. The cell swapped
		// into the line must not be a barrier. Hints come from findThree2 and the reshuffle from
		// this, so both must test the same patterns.
		for (int i = 0; i < this.gameData.length; i++) {
			for (int j = 0; j < this.gameData[i].length; j++) {
				// Example: a row A A x with an A above x at (i - 1, j + 2) meets the second
				// alternative; swapping that A down completes three.
				if (((this.gameData[i][j] < 80) || (this.gameData[i][j] >= 90))
						&& (((j < this.gameData[i].length - 1)
								&& (getChangGameData(this.gameData[i][j]) == getChangGameData(this.gameData[i][(j + 1)]))
								&& (((i > 0) && (j > 0)
										&& (getChangGameData(this.gameData[i][j]) == getChangGameData(this.gameData[(i - 1)][(j - 1)]))
										&& (!is80To90(i, j - 1)))
										|| ((i > 0) && (j < this.gameData[i].length - 2)
												&& (getChangGameData(this.gameData[i][j]) == getChangGameData(this.gameData[(i - 1)][(j + 2)]))
												&& (!is80To90(i, j + 2)))
										|| ((j < this.gameData[i].length - 3)
												&& (getChangGameData(this.gameData[i][j]) == getChangGameData(this.gameData[i][(j + 3)]))
												&& (!is80To90(i, j + 2)))
										|| ((i < this.gameData.length - 1) && (j > 0)
												&& (getChangGameData(this.gameData[i][j]) == getChangGameData(this.gameData[(i + 1)][(j - 1)]))
												&& (!is80To90(i, j - 1)))
										|| ((i < this.gameData.length - 1)
												&& (j < this.gameData[i].length - 2)
												&& (getChangGameData(this.gameData[i][j]) == getChangGameData(this.gameData[(i + 1)][(j + 2)]))
												&& (!is80To90(i, j + 2)))))
								|| ((j < this.gameData[i].length - 2)
										&& (getChangGameData(this.gameData[i][j]) == getChangGameData(this.gameData[i][(j + 2)]))
										&& (!is80To90(i, j + 1))
										&& (((i > 0) && (getChangGameData(this.gameData[i][j]) == getChangGameData(this.gameData[(i - 1)][(j + 1)])))
												|| ((i < this.gameData.length - 1) && (getChangGameData(this.gameData[i][j]) == getChangGameData(this.gameData[(i + 1)][(j + 1)])))
												|| ((j < this.gameData[i].length - 3) && (getChangGameData(this.gameData[i][j]) == getChangGameData(this.gameData[i][(j + 3)])))))
								|| ((i < this.gameData.length - 1)
										&& (getChangGameData(this.gameData[i][j]) == getChangGameData(this.gameData[(i + 1)][j]))
										&& (((i > 0) && (j > 0)
												&& (getChangGameData(this.gameData[i][j]) == getChangGameData(this.gameData[(i - 1)][(j - 1)]))
												&& (!is80To90(i - 1, j)))
												|| ((i > 0) && (j < this.gameData[i].length - 1)
														&& (getChangGameData(this.gameData[i][j]) == getChangGameData(this.gameData[(i - 1)][(j + 1)]))
														&& (!is80To90(i - 1, j)))
												|| ((i < this.gameData.length - 2) && (j > 0)
														&& (getChangGameData(this.gameData[i][j]) == getChangGameData(this.gameData[(i + 2)][(j - 1)]))
														&& (!is80To90(i + 2, j)))
												|| ((i < this.gameData.length - 2)
														&& (j < this.gameData[i].length - 1)
														&& (getChangGameData(this.gameData[i][j]) == getChangGameData(this.gameData[(i + 2)][(j + 1)]))
														&& (!is80To90(i + 2, j)))
												|| ((i < this.gameData.length - 3)
														&& (getChangGameData(this.gameData[i][j]) == getChangGameData(this.gameData[(i + 3)][j]))
														&& (!is80To90(i + 2, j)))))
								|| ((i < this.gameData.length - 2)
										&& (getChangGameData(this.gameData[i][j]) == getChangGameData(this.gameData[(i + 2)][j]))
										&& (!is80To90(i + 1, j))
										&& (((j > 0) && (getChangGameData(this.gameData[i][j]) == getChangGameData(this.gameData[(i + 1)][(j - 1)])))
												|| ((j < this.gameData[i].length - 1) && (getChangGameData(this.gameData[i][j]) == getChangGameData(this.gameData[(i + 1)][(j + 1)])))
												|| ((i < this.gameData.length - 3) && (getChangGameData(this.gameData[i][j]) == getChangGameData(this.gameData[(i + 3)][j]))))))) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Computes a hint once while playing when none is shown and more than canTipsTimeParam whole
	 * seconds have passed since setCanTipsTime; if findThree2 returns null, it is tried again next
	 * frame.
	 */
	private void logicTips() {
		if ((this.tipsIJ == null) && (this.gm.gameState == this.gm.gaming)
				&& ((System.currentTimeMillis() - this.canTipsTime) / 1000L > this.canTipsTimeParam)) {
			System.out.println("有提示了....");
			this.tipsIJ = findThree2();
		}
	}

	/**
	 * Draws two bouncing arrows at the shared edge of the hint pair. The last two entries give the
	 * second cell, which is the right or lower one in every pair findThree2 returns. tipsImg holds
	 * four arrows side by side, two w wide and then two h wide, and each draw shifts the sheet so
	 * the clip shows one of them.
	 */
	private void paintTips(Graphics g) {
		if ((this.tipsIJ == null) || (this.gm.gameState != this.gm.gaming))
			return;
		int w = SetValues.arrow2W;
		int h = SetValues.arrow2H;

		// Same row: the arrows sit left and right of the left edge of column tipsIJ[3], moving
		// apart by stepTips1 / 2 pixels.
		if (this.tipsIJ[0] == this.tipsIJ[2]) {
			int x = this.startX + this.tipsIJ[3] * this.body_w - w
					- (this.stepTips1 >> 1);
			int y = this.startY + this.tipsIJ[2] * this.body_h + (this.body_h - h >> 1);
			g.setClip(x, y, w, h);
			g.drawImage(this.tipsImg, x, y, 0);

			x = this.startX + this.tipsIJ[3] * this.body_w + (this.stepTips1 >> 1);
			g.setClip(x, y, w, h);
			g.drawImage(this.tipsImg, x - w, y, 0);
		} else {
			int x = this.startX + this.tipsIJ[3] * this.body_w + (this.body_w - h >> 1);
			int y = this.startY + this.tipsIJ[2] * this.body_h - h
					- (this.stepTips1 >> 1);
			g.setClip(x, y, h, w);
			g.drawImage(this.tipsImg, x - w * 2, y, 0);

			y = this.startY + this.tipsIJ[2] * this.body_h + (this.stepTips1 >> 1);
			g.setClip(x, y, h, w);
			g.drawImage(this.tipsImg, x - w * 2 - h, y, 0);
		}

		// stepTips1 rises to 11 and falls back to 0, so the arrows move up to 5 pixels.
		if (this.stepTips2 == 0) {
			this.stepTips1 += 1;
			if (this.stepTips1 > 10) {
				this.stepTips2 = 1;
			}
		} else {
			this.stepTips1 -= 1;
			if (this.stepTips1 <= 0)
				this.stepTips2 = 0;
		}
	}

	/**
	 * Called on presses, matches and committed swaps: restarts the idle timer and hides the
	 * current hint.
	 */
	public void setCanTipsTime() {
		this.canTipsTime = System.currentTimeMillis();
		this.tipsIJ = null;
	}

	/**
	 * After more than randomMoveTimeParam whole seconds while playing, picks one random cell to
	 * wobble and restarts the timer; both branches pick the same way.
	 */
	private void logicRandom() {
		if ((this.gm.gameState != this.gm.gaming)
				|| ((System.currentTimeMillis() - this.randomMoveTime) / 1000L <= this.randomMoveTimeParam))
			return;

		int type = random.nextInt(2);

		if (type == 0) {
			this.moveIJ = new int[1][2];
			this.moveIJ[0][0] = random.nextInt(this.gameData.length);
			this.moveIJ[0][1] = random.nextInt(this.gameData[0].length);
		} else {
			this.moveIJ = new int[1][2];
			this.moveIJ[0][0] = random.nextInt(this.gameData.length);
			this.moveIJ[0][1] = random.nextInt(this.gameData[0].length);
		}

		this.randomMoveTime = System.currentTimeMillis();
	}

	/**
	 * Wobbles the chosen gem by rotating the canvas around the cell centre by moveStep * 3, which
	 * swings between -3 and 18; save and restore keep the rotation from affecting later drawing.
	 * In the frame where the elapsed whole seconds equal 2 the wobble ends: moveIJ is cleared and
	 * the timer restarts, so the next wobble is scheduled more than randomMoveTimeParam seconds
	 * later. Removing and barrier cells are drawn without rotation.
	 */
	private void paintRandom(Graphics g, int i, int j, int x, int y) {
		if (((System.currentTimeMillis() - this.randomMoveTime) / 1000L > 2L)
				|| (this.gameData[i][j] < 0) || (is80To90(i, j)))
			drawImage(g, this.gameData[i][j], x, y);
		else if (((System.currentTimeMillis() - this.randomMoveTime) / 1000L == 2L)
				|| (this.gameData[i][j] < 0) || (is80To90(i, j))) {
			this.moveIJ = null;
			this.randomMoveTime = System.currentTimeMillis();
			drawImage(g, this.gameData[i][j], x, y);
		} else {
			g.getCanvas()
					.save();
			g.getCanvas().rotate(this.moveStep * 3,
					(this.body_w >> 1) + x,
					(this.body_h >> 1) + y);

			drawImage(g, this.gameData[i][j], x, y);

			g.getCanvas().restore();

			if (this.moveLR == 0) {
				this.moveStep += 1;
				if (this.moveStep > 5)
					this.moveLR = 1;
			} else {
				this.moveStep -= 1;
				if (this.moveStep < 0)
					this.moveLR = 0;
			}
		}
	}

	// returns the two cells of a swap that makes a line of three, or null
	public int[] findThree2() {
		// Checks cells in row-major order and returns the first pattern found, in the same case
		// order as findThree; for A A x A in a row it returns the x and the last A.
		for (int i = 0; i < this.gameData.length; i++) {
			for (int j = 0; j < this.gameData[i].length; j++) {
				if ((this.gameData[i][j] < 80) || (this.gameData[i][j] >= 90)) {
					if ((j < this.gameData[i].length - 1)
							&& (getChangGameData(this.gameData[i][j]) == getChangGameData(this.gameData[i][(j + 1)]))) {
						if ((i > 0) && (j > 0)
								&& (getChangGameData(this.gameData[i][j]) == getChangGameData(this.gameData[(i - 1)][(j - 1)]))
								&& (!is80To90(i, j - 1))) {
							return new int[] { i - 1, j - 1, i, j - 1 };
						}

						if ((i > 0) && (j < this.gameData[i].length - 2)
								&& (getChangGameData(this.gameData[i][j]) == getChangGameData(this.gameData[(i - 1)][(j + 2)]))
								&& (!is80To90(i, j + 2))) {
							return new int[] { i - 1, j + 2, i, j + 2 };
						}

						if ((j < this.gameData[i].length - 3)
								&& (getChangGameData(this.gameData[i][j]) == getChangGameData(this.gameData[i][(j + 3)]))
								&& (!is80To90(i, j + 2))) {
							return new int[] { i, j + 2, i, j + 3 };
						}

						if ((i < this.gameData.length - 1) && (j > 0)
								&& (getChangGameData(this.gameData[i][j]) == getChangGameData(this.gameData[(i + 1)][(j - 1)]))
								&& (!is80To90(i, j - 1))) {
							return new int[] { i, j - 1, i + 1, j - 1 };
						}

						if ((i < this.gameData.length - 1)
								&& (j < this.gameData[i].length - 2)
								&& (getChangGameData(this.gameData[i][j]) == getChangGameData(this.gameData[(i + 1)][(j + 2)]))
								&& (!is80To90(i, j + 2))) {
							return new int[] { i, j + 2, i + 1, j + 2 };
						}

					}

					if ((j < this.gameData[i].length - 2)
							&& (getChangGameData(this.gameData[i][j]) == getChangGameData(this.gameData[i][(j + 2)]))
							&& (!is80To90(i, j + 1))) {
						if ((i > 0)
								&& (getChangGameData(this.gameData[i][j]) == getChangGameData(this.gameData[(i - 1)][(j + 1)]))) {
							return new int[] { i - 1, j + 1, i, j + 1 };
						}

						if ((i < this.gameData.length - 1)
								&& (getChangGameData(this.gameData[i][j]) == getChangGameData(this.gameData[(i + 1)][(j + 1)]))) {
							return new int[] { i, j + 1, i + 1, j + 1 };
						}

						if ((j < this.gameData[i].length - 3)
								&& (getChangGameData(this.gameData[i][j]) == getChangGameData(this.gameData[i][(j + 3)]))) {
							return new int[] { i, j, i, j + 1 };
						}

					}

					if ((i < this.gameData.length - 1)
							&& (getChangGameData(this.gameData[i][j]) == getChangGameData(this.gameData[(i + 1)][j]))) {
						if ((i > 0) && (j > 0)
								&& (getChangGameData(this.gameData[i][j]) == getChangGameData(this.gameData[(i - 1)][(j - 1)]))
								&& (!is80To90(i - 1, j))) {
							return new int[] { i - 1, j - 1, i - 1, j };
						}

						if ((i > 0) && (j < this.gameData[i].length - 1)
								&& (getChangGameData(this.gameData[i][j]) == getChangGameData(this.gameData[(i - 1)][(j + 1)]))
								&& (!is80To90(i - 1, j))) {
							return new int[] { i - 1, j, i - 1, j + 1 };
						}

						if ((i < this.gameData.length - 2) && (j > 0)
								&& (getChangGameData(this.gameData[i][j]) == getChangGameData(this.gameData[(i + 2)][(j - 1)]))
								&& (!is80To90(i + 2, j))) {
							return new int[] { i + 2, j - 1, i + 2, j };
						}

						if ((i < this.gameData.length - 2)
								&& (j < this.gameData[i].length - 1)
								&& (getChangGameData(this.gameData[i][j]) == getChangGameData(this.gameData[(i + 2)][(j + 1)]))
								&& (!is80To90(i + 2, j))) {
							return new int[] { i + 2, j, i + 2, j + 1 };
						}

						if ((i < this.gameData.length - 3)
								&& (getChangGameData(this.gameData[i][j]) == getChangGameData(this.gameData[(i + 3)][j]))
								&& (!is80To90(i + 2, j))) {
							return new int[] { i + 2, j, i + 3, j };
						}

					}

					if ((i < this.gameData.length - 2)
							&& (getChangGameData(this.gameData[i][j]) == getChangGameData(this.gameData[(i + 2)][j]))
							&& (!is80To90(i + 1, j))) {
						if ((j > 0)
								&& (getChangGameData(this.gameData[i][j]) == getChangGameData(this.gameData[(i + 1)][(j - 1)]))) {
							return new int[] { i + 1, j - 1, i + 1, j };
						}

						if ((j < this.gameData[i].length - 1)
								&& (getChangGameData(this.gameData[i][j]) == getChangGameData(this.gameData[(i + 1)][(j + 1)]))) {
							return new int[] { i + 1, j, i + 1, j + 1 };
						}

						if ((i < this.gameData.length - 3)
								&& (getChangGameData(this.gameData[i][j]) == getChangGameData(this.gameData[(i + 3)][j]))) {
							return new int[] { i, j, i + 1, j };
						}
					}
				}
			}
		}

		return null;
	}

	/**
	 * True if column j has an empty cell anywhere below row i.
	 */
	private boolean isHaveZero(int i, int j) {
		for (int k = i + 1; k < this.gameData.length; k++) {
			if (this.gameData[k][j] != 0)
				continue;
			return true;
		}

		return false;
	}

	/**
	 * Counts consecutive barrier cells from row i upward in column j; barriers at rows 3 and 2
	 * under a gem at row 1 give getNullNo(3, j, 0) = 2, and a negative row returns num unchanged.
	 */
	private int getNullNo(int i, int j, int num) {
		if ((i >= 0) && (this.gameData[i][j] >= 80)
				&& (this.gameData[i][j] < 90)) {
			return getNullNo(--i, j, ++num);
		}
		return num;
	}

	/**
	 * Moves the cursor, toggles selection or starts a swap; keys are ignored while a swap
	 * animates, and each action also accepts a second key code. A direction with a selected gem
	 * starts a swap only if the neighbour passes checkDir and the selected gem is settled;
	 * otherwise the selection is dropped and the cursor moves, skipping barriers and wrapping at
	 * the edges.
	 */
	void keyPressed(int keyCode) {
		if ((!this.isSelected) || (this.selectDir == 0)) {
			switch (keyCode) {
			case Set.KEY_FIRE:
			case 53:
				// Only a settled gem can be selected or unselected; unselecting also clears any
				// direction.
				if ((this.gameData[this.selectI][this.selectJ] > 0)
						&& (this.speedS[this.selectI][this.selectJ] >= 0)
						&& (this.speedS[this.selectI][this.selectJ] <= 3)) {
					this.isSelected = (!this.isSelected);

					if (!this.isSelected)
						this.selectDir = 0;
				}

				break;
			case Set.KEY_RIGHT:
			case 54:
				if ((this.selectJ < this.gameData[this.selectI].length - 1)
						&& (this.isSelected)
						&& (checkDir(this.selectI, this.selectJ + 1, Set.KEY_RIGHT))
						&& (this.speedS[this.selectI][this.selectJ] >= 0)
						&& (this.speedS[this.selectI][this.selectJ] <= 3)) {
					// Setting selectDir hands the swap to drawChangImg on the next drawn frame.
					this.selectDir = Set.KEY_RIGHT;
					this.selectChangI = this.selectI;
					this.selectChangJ = (this.selectJ + 1);
				} else {
					this.isSelected = false;
					// moveDir returns the new column for left and right, and the new row for up
					// and down.
					this.selectJ = moveDir(this.selectI, this.selectJ + 1, Set.KEY_RIGHT);
				}

				break;
			case Set.KEY_LEFT:
			case 52:
				if ((this.selectJ > 0)
						&& (this.isSelected)
						&& (checkDir(this.selectI, this.selectJ - 1, Set.KEY_LEFT))
						&& (this.speedS[this.selectI][this.selectJ] >= 0)
						&& (this.speedS[this.selectI][this.selectJ] <= 3)) {
					this.selectDir = Set.KEY_LEFT;
					this.selectChangI = this.selectI;
					this.selectChangJ = (this.selectJ - 1);
				} else {
					this.isSelected = false;
					this.selectJ = moveDir(this.selectI, this.selectJ - 1, Set.KEY_LEFT);
				}

				break;
			case Set.KEY_DOWN:
			case 56:
				if ((this.selectI < this.gameData.length - 1)
						&& (this.isSelected)
						&& (checkDir(this.selectI + 1, this.selectJ, Set.KEY_DOWN))
						&& (this.speedS[this.selectI][this.selectJ] >= 0)
						&& (this.speedS[this.selectI][this.selectJ] <= 3)) {
					this.selectDir = Set.KEY_DOWN;
					this.selectChangI = (this.selectI + 1);
					this.selectChangJ = this.selectJ;
				} else {
					this.isSelected = false;
					this.selectI = moveDir(this.selectI + 1, this.selectJ, Set.KEY_DOWN);
				}

				break;
			case Set.KEY_UP:
			case 50:
				if ((this.selectI > 0)
						&& (this.isSelected)
						&& (checkDir(this.selectI - 1, this.selectJ, Set.KEY_UP))
						&& (this.speedS[this.selectI][this.selectJ] >= 0)
						&& (this.speedS[this.selectI][this.selectJ] <= 3)) {
					this.selectDir = Set.KEY_UP;
					this.selectChangI = (this.selectI - 1);
					this.selectChangJ = this.selectJ;
				} else {
					this.isSelected = false;
					this.selectI = moveDir(this.selectI - 1, this.selectJ, Set.KEY_UP);
				}

				break;
			}
		}
	}

	/**
	 * Turns a drag from a selected gem onto an orthogonal neighbour into the matching key, which
	 * starts a swap; a drag onto a diagonal neighbour drops the selection. Drags are ignored
	 * during a swap, while GameMID.sc.away is set, past the right or bottom of the grid, onto
	 * barriers, or within the selected cell.
	 */
	public void pointerDragged(int x, int y) {
		if ((!this.isSelected) || (this.selectDir == 0)) {
			if (GameMID.sc.away)
				return;
			// Cells are found by dividing by the gem image size rather than body_w and body_h; 130
			// pixels below startY with elementH 60 gives row 2.
			int i = (y - this.startY) / elementH;
			int j = (x - this.startX) / elementW;

			if ((j >= this.horizontal_n) || (i >= this.vertical_n)
					|| (is80To90(i, j))
					|| ((this.selectI == i) && (this.selectJ == j))) {
				return;
			}

			if (!this.isSelected) {
				return;
			}

			if ((this.selectI - 1 == i) && (this.selectJ == j)) {
				keyPressed(Set.KEY_UP);
			} else if ((this.selectI + 1 == i) && (this.selectJ == j)) {
				keyPressed(Set.KEY_DOWN);
			} else if ((this.selectI == i) && (this.selectJ - 1 == j)) {
				keyPressed(Set.KEY_LEFT);
			} else if ((this.selectI == i) && (this.selectJ + 1 == j)) {
				keyPressed(Set.KEY_RIGHT);
			} else if (((this.selectI - 1 == i) && (this.selectJ - 1 == j))
					|| ((this.selectI + 1 == i) && (this.selectJ - 1 == j))
					|| ((this.selectI - 1 == i) && (this.selectJ + 1 == j))
					|| ((this.selectI + 1 == i) && (this.selectJ + 1 == j))) {
				this.isSelected = false;
			}
		}
	}

	/**
	 * Handles a tap unless a swap animates. A tap on a barrier sets GameMID.sc.away, which blocks
	 * drags; a tap on the unselected cursor cell selects it; a tap on an orthogonal neighbour of a
	 * selected gem starts a swap. Any other tap moves the cursor there and sends fire, which
	 * toggles selection if the new cell holds a settled gem, so with a gem already selected it
	 * clears the selection.
	 */
	public void pointerPressed(int x, int y) {
		if ((!this.isSelected) || (this.selectDir == 0)) {
			setCanTipsTime();
			// a tap that selects a gem leaves it selected
			this.isPressSelect = !this.isSelected;

			int i = (y - this.startY) / elementH;
			int j = (x - this.startX) / elementW;

			if ((j >= this.horizontal_n) || (i >= this.vertical_n)) {
				return;
			}

			if (is80To90(i, j)) {
				GameMID.sc.away = true;
			} else if ((this.selectI == i) && (this.selectJ == j)) {
				if (!this.isSelected)
					keyPressed(Set.KEY_FIRE);
			} else if ((this.isSelected) && (this.selectI - 1 == i)
					&& (this.selectJ == j))
				keyPressed(Set.KEY_UP);
			else if ((this.isSelected) && (this.selectI + 1 == i)
					&& (this.selectJ == j))
				keyPressed(Set.KEY_DOWN);
			else if ((this.isSelected) && (this.selectI == i)
					&& (this.selectJ - 1 == j))
				keyPressed(Set.KEY_LEFT);
			else if ((this.isSelected) && (this.selectI == i)
					&& (this.selectJ + 1 == j))
				keyPressed(Set.KEY_RIGHT);
			else {
				this.selectI = i;
				this.selectJ = j;

				keyPressed(Set.KEY_FIRE);
			}
		}
	}

	/**
	 * Ends a tap on the selected gem by unselecting it, unless the same press selected it, so a
	 * first tap selects and a second unselects. A point past the right or bottom edge is pulled
	 * back one cell, on one axis only. Nothing happens during a swap while GameMID.sc.away is set.
	 */
	public void pointerReleased(int x, int y) {
		if ((this.isSelected) && (this.selectDir != 0)
				&& (GameMID.sc.away))
			return;
		int i = (y - this.startY) / elementH;
		int j = (x - this.startX) / elementW;

		if (j >= this.horizontal_n)
			j--;
		else if (i >= this.vertical_n) {
			i--;
		}
		if ((!is80To90(i, j)) && (this.selectI == i) && (this.selectJ == j)
				&& (this.isSelected) && (!this.isPressSelect))
			this.isSelected = false;
	}

	/**
	 * Finds the next non-barrier cell from (selectI, selectJ) in direction dir, wrapping past an
	 * edge to the opposite one and skipping barriers by recursion. Right and left return a column;
	 * down and up copy the row into selectJ before returning, so they return a row.
	 */
	private int moveDir(int selectI, int selectJ, int dir) {
		switch (dir) {
		case Set.KEY_RIGHT:
			if (selectJ > this.gameData[selectI].length - 1) {
				selectJ = 0;
			}

			if ((this.gameData[selectI][selectJ] >= 80)
					&& (this.gameData[selectI][selectJ] < 90)) {
				selectJ++;
				selectJ = moveDir(selectI, selectJ, dir);
			}

			break;
		case Set.KEY_LEFT:
			if (selectJ < 0) {
				selectJ = this.gameData[selectI].length - 1;
			}

			if ((this.gameData[selectI][selectJ] >= 80)
					&& (this.gameData[selectI][selectJ] < 90)) {
				selectJ--;
				selectJ = moveDir(selectI, selectJ, dir);
			}

			break;
		case Set.KEY_DOWN:
			if (selectI > this.gameData.length - 1) {
				selectI = 0;
			}

			if ((this.gameData[selectI][selectJ] >= 80)
					&& (this.gameData[selectI][selectJ] < 90)) {
				selectI++;
				selectJ = moveDir(selectI, selectJ, dir);
			} else {
				selectJ = selectI;
			}

			break;
		case Set.KEY_UP:
			if (selectI < 0) {
				selectI = this.gameData.length - 1;
			}

			if ((this.gameData[selectI][selectJ] >= 80)
					&& (this.gameData[selectI][selectJ] < 90)) {
				selectI--;
				selectJ = moveDir(selectI, selectJ, dir);
			} else {
				selectJ = selectI;
			}

			break;
		default:
			System.out.println("出问题啦....注意呀...................");
			selectJ = 0;
		}
		return selectJ;
	}

	/**
	 * Tests whether a neighbour can be swapped with: it must not be removing, falling or a
	 * barrier; the test is the same for all four directions.
	 */
	private boolean checkDir(int selectI, int selectJ, int dir) {
		switch (dir) {
		case Set.KEY_RIGHT:
			if ((this.gameData[selectI][selectJ] < 0)
					|| (this.speedS[selectI][selectJ] < 0)
					|| ((this.gameData[selectI][selectJ] >= 80) && (this.gameData[selectI][selectJ] < 90))) {
				return false;
			}
			break;
		case Set.KEY_LEFT:
			if ((this.gameData[selectI][selectJ] < 0)
					|| (this.speedS[selectI][selectJ] < 0)
					|| ((this.gameData[selectI][selectJ] >= 80) && (this.gameData[selectI][selectJ] < 90))) {
				return false;
			}
			break;
		case Set.KEY_DOWN:
			if ((this.gameData[selectI][selectJ] < 0)
					|| (this.speedS[selectI][selectJ] < 0)
					|| ((this.gameData[selectI][selectJ] >= 80) && (this.gameData[selectI][selectJ] < 90))) {
				return false;
			}
			break;
		case Set.KEY_UP:
			if ((this.gameData[selectI][selectJ] < 0)
					|| (this.speedS[selectI][selectJ] < 0)
					|| ((this.gameData[selectI][selectJ] >= 80) && (this.gameData[selectI][selectJ] < 90))) {
				return false;
			}
		}
		return true;
	}
}
