/*
 * Runs one level of a stone-guessing puzzle. A hidden answer assigns one element to each of n
 * slots placed around a circle, and the player moves elements from a scrolling strip into those
 * slots by keys or by dragging. Each placement is graded 3 when the element matches that slot, 2
 * when it belongs to another slot, and 1 when it is absent from the answer. loadRes must run
 * through its stages before drawing, because draw2 and the pointer handlers read the images, strip
 * sizes and answer it sets up. logic advances, frame by frame, the countdown, the fly-in of a
 * placed stone, the pull of all stones to the centre after a win, and the fusion count that ends
 * the level and saves progress through gi.bm.setRms.
 */
package iec.zodiac;

import iec.SnowJewel.R;

import java.util.Vector;

import javax.microedition.lcdui.Func;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Alchemist2 {
	Image backgroundImg, selectbackgroundImg, fusionEffectImg0,
			lighningEffectImg,moveImg;
	Image [] circleImg;
	/**
	 * Current animated stone positions per slot; they ease toward radianXY during a fly-in and
	 * toward the circle centre after a win.
	 */
	int[] radianX, radianY;
	/**
	 * chooseW and chooseH are replaced in loadRes stage 4, and totalTime in the constructor.
	 * selectUPDOWN 1 puts focus on the strip and 0 on the circles. selectId is the cursor cell
	 * among the elementShowNum visible strip cells, and selectElement is the element index under
	 * it. offestParam is a strip scroll offset in pixels that drawSelectElements decays to zero.
	 */
	int chooseW = 45, chooseH = 37, elementFrameW = 69, elementFrameH = 75,
			totalTime = 1000, selectCircle = 0, selectUPDOWN = 1, fusionStep = 0,
			radianStep = 0, radianMultiple=15,radianMultiple2=10,
			fusionMultiple=12,selectId=0,selectElement=0,elementShowNum=5,offestParam =0,offestspeed=SetValues.alchemistOffestspeed;
	boolean isRadianStep = false,Win=false,isRadianStep2=false, isFusion = false,
			isGameEnd = true,isTimeOut = false,isTimeStop = false,isStop = false;
	int OperateTimes = 0,timeStep =0,times=0;
	GameInterface gi;
	/**
	 * n is the slot count and sum the number of offered elements; startX/startY are the top-left
	 * of the diameter-sized square centred on screen.
	 */
	int n, sum, diameter,startX,startY;
	/**
	 * data holds the hidden answer as element indices per slot; selectdata holds each slot's
	 * grade, 0 while empty or ungraded.
	 */
	int []data,selectdata;
	//大圆上的等分点坐标
	int[] radianXY;
	Image []elementImg,newStoneImg;
	int arrowStep = 0;
	Image chooseImg;
	int elementShowW,elementShowH,selectElementX,selectElementY;
	Image arrowImg;
	int moveX,moveY;
	public Alchemist2(GameInterface gi) {
		this.gi = gi;
		// barrierSet rows read here: row 1 gives the slot count, row 2 the totalTime value, row 3
		// the offered element ids, and row 4 the stones shown as unlocked.
		n = gi.bm.barrierSet[1][0];
		sum = gi.bm.barrierSet[3].length;
		totalTime = gi.bm.barrierSet[2][0];
		diameter = SetValues.diameter;
		elementImg = new Image[sum];
		Image element;
		if((Set.width==480&&Set.height==854)||Set.width==540*GameMID.dpiScale){
			element = Func.crtImg(R.drawable.a_540_elements);
		}else{
			element = Func.crtImg(R.drawable.elements);
		}
		for (int i = 0; i < elementImg.length; i++) {
			// Element ids are 1-based and the sheet is five cells wide, so id 7 maps to column 1,
			// row 1.
			int x = (gi.bm.barrierSet[3][i] - 1)% 5;
			int y = (gi.bm.barrierSet[3][i] - 1)/ 5;
			elementImg[i] = Image.createImage(element, x * Alchemist.elementW, y* Alchemist.elementH, Alchemist.elementW, Alchemist.elementH, 0);
		}
		if(gi.bm.barrierSet[4][0] == 100){//石头全都解锁
			newStoneImg = new Image[1];
			newStoneImg[0]= Func.crtImg(R.drawable.unlocked);
		}else{
			newStoneImg= new Image[gi.bm.barrierSet[4].length];
			for (int i = 0; i < newStoneImg.length; i++) {
				int x = (gi.bm.barrierSet[4][i] - 1)% 5;
				int y = (gi.bm.barrierSet[4][i] - 1)/ 5;
				newStoneImg[i] = Image.createImage(element, x * Alchemist.elementW, y* Alchemist.elementH, Alchemist.elementW, Alchemist.elementH, 0);
			}
		}
		radianX = new int[n];
		radianY = new int[n];
		circleImg = new Image[n];
		startX = (Set.width>>1)-(diameter>>1);
		startY = (Set.height>>1)-(diameter>>1);
		radianXY = averageCircle(startX+(diameter>>1),startY+(diameter>>1), diameter>>1, n);
	}

	/**
	 * Each call handles one numbered stage; draw2 needs stages 2 to 8, and grading needs the
	 * answer and grade arrays from stage 9.
	 */
	public void loadRes(int type){
		switch (type) {
		case 1:
			gi.loadmustImg();
			break;
		case 2:
		if(Set.width==240&&Set.height==400){
			backgroundImg  = Func.crtImg(R.drawable.a_400_gamebackground20);
		}else{
			if((Set.width==480&&Set.height==854)||Set.width==540*GameMID.dpiScale){
				backgroundImg  = Func.crtImg(R.drawable.a_540_gamebackground20);
			}else{
				backgroundImg  = Func.crtImg(R.drawable.gamebackground20);
			}
		}
			break;
		case 3:
			arrowImg  = Func.crtImg(R.drawable.arrow20);
			break;
		case 4:
			chooseImg  = Func.crtImg(R.drawable.choose20);
				chooseW = chooseImg.getWidth();
				chooseH = chooseImg.getHeight()>>1;
			break;
		case 5:
			fusionEffectImg0  = Func.crtImg(R.drawable.fusioneffectimg20);
			break;
		case 6:
			lighningEffectImg  = Func.crtImg(R.drawable.lighningeffect20);
			break;
		case 7:
			if(gi.gamewordImg==null)
			gi.gamewordImg  = Func.crtImg(R.drawable.gameword);
			break;
		case 8:
			selectbackgroundImg  = Func.crtImg(R.drawable.selectbackground20);
			// The strip background is split into elementShowNum equal cells; a 300-pixel strip
			// with five cells gives 60-pixel cells, the width pointer hit tests divide by.
			elementShowW  =selectbackgroundImg.getWidth()/elementShowNum;
			elementShowH  =selectbackgroundImg.getHeight();
			break;
		case 9:
			// The answer is n distinct indices into elementImg; randomNforSum returns null when n
			// is not smaller than sum.
			data = randomNforSum(n, sum);
			for(int i=0;i<data.length;i++){
				System.out.println("随机到的数据是:"+data[i]);
			}
			selectdata = new int[n];
			break;
		}
	}

	/**
	 * 重新开始初始化
	 */
	void reStart() {
		// Draws a fresh answer and clears every slot's stone, grade and position plus all state
		// flags, so the level replays without reloading images.
		data = randomNforSum(n, elementImg.length);
		for(int i=0;i<circleImg.length;i++){
			circleImg[i] = null;
			selectdata[i] = 0;
			radianX[i] = 0;
			radianY[i]=0;
		}
		 timeStep =0;times=0;arrowStep=0;
		isRadianStep = false;
		Win = false;
		isFusion = false;
		isGameEnd = false;
		fusionStep =0;
		isRadianStep2 = false;
		isRadianStep = false;
		Win=false;
		isTimeOut = false;
		isTimeStop = false;
		isStop =false;
		OperateTimes = 0;
	}

	/**
	 * 重写绘制
	 * */
	void draw2(Graphics g) {
		g.drawImage(backgroundImg, 0, 0, 0);
		// y is a quarter of the screen height, the top from which the strip is vertically centred.
		int h = 0,y = Set.height/2>>1;
		if (isFusion) {
			int x = fusionEffectImg0.getWidth();
			int circleImgH = fusionEffectImg0.getHeight()/6;
		}
		if (isGameEnd) {
			drawbackElement2(g, y+0);
			// 绘制新石头
			if(gi.bm.barrierSet[4][0]==100){
				g.drawImage(newStoneImg[0], Set.width-newStoneImg[0].getWidth()>>1, (y+50)+(newStoneImg[0].getHeight()>>1), 0);
			}else{
				int ww = newStoneImg.length * newStoneImg[0].getWidth();
				int newStoneX = (Set.width-ww>>1);
				int newStoneY = (y+(newStoneImg[0].getHeight()>>1));
				for(int i=0;i<newStoneImg.length;i++){
				}
			}
			MainCanvas.setClipFullScreen(g);
		}
		// Slots are drawn only during play; the arrows above and below the focused slot bob with
		// arrowStep only when focus is on the circles.
		for (int i = 0; i < radianX.length; i++) {
			if (!isFusion&&!isGameEnd) {
			    drawCircle(g,radianXY[i * 2],radianXY[i * 2 + 1],selectdata[i]);
				if (fusionStep == 0) {
					if (selectCircle == i) {
						if (selectUPDOWN == 0) {
							drawArrow(g, 0, 0, 0, 0,	radianXY[i * 2], radianXY[i * 2 + 1] - (elementFrameH >> 2), 
									radianXY[i * 2], radianXY[i * 2 + 1] + (elementFrameH >> 2),arrowStep);
						} else {
							drawArrow(g, 0, 0, 0, 0, radianXY[i * 2], radianXY[i * 2 + 1] - (elementFrameH >> 2), 
									radianXY[i * 2], radianXY[i * 2 + 1] + (elementFrameH >> 2),0);
						}
					}
				}
			}
		}
		for(int i=0;i<radianX.length;i++){
			if (circleImg[i] != null&&!isFusion) {
			}
		}

		if (!isGameEnd&&!Win&&!isRadianStep2&&!isFusion) {
			drawSelectElements(g, y+h);
		}
		if (isGameEnd) {
			gi.drawGameWord(g, startY, 2);
			MainCanvas.menu.drawSoftkey(g, 1, 0);
			MainCanvas.menu.drawSoftkey(g, 0, 1);
		}
		if (Win) {
			gi.drawGameWord(g, 0, 0);
		}
		if (isTimeOut) {
			gi.drawGameWord(g, 0, 1);
			MainCanvas.menu.drawSoftkey(g, 1, 3);
			MainCanvas.menu.drawSoftkey(g, 0, 1);
		}
		if (!isTimeOut && !isGameEnd) {
			MainCanvas.menu.drawGameMenu(g);
		}
	}

	private void drawbackElement2(Graphics g, int y) {
	}
	
	private void drawSelectElements(Graphics g, int y) {
		// Minus binds tighter than >>, so this centres the strip: a 480-wide screen and a 300-wide
		// strip give x = 90. The row is likewise centred in the space between y and the bottom.
		int x = Set.width-selectbackgroundImg.getWidth()>>1;
		int i = y+(Set.height-y-selectbackgroundImg.getHeight()>>1);
		//保存数据
		selectElementX = x;
		selectElementY = i;
		if(selectUPDOWN==1){
			drawArrow(g, x,
					i+selectbackgroundImg.getHeight()/2, 
					x+selectbackgroundImg.getWidth(),
					i+selectbackgroundImg.getHeight()/2, 0, 0, 0, 0,
					arrowStep);
		}else{
			drawArrow(g, x,
					i+selectbackgroundImg.getHeight()/2, 
					x+selectbackgroundImg.getWidth(),
					i+selectbackgroundImg.getHeight()/2, 0, 0, 0, 0,0);
		}
		g.setClip(selectId*elementShowW+x-(chooseW-elementShowW>>1),i, chooseW,elementShowH);
		g.setClip(x, i,selectbackgroundImg.getWidth(),selectbackgroundImg.getHeight());
		int selectNum;
		// Maps each of the elementShowNum+1 visible cells to an element index with one wraparound;
		// with 8 elements, selectElement 1 and selectId 3, cell 0 gives -2, which wraps to 6.
		for (int j = 0; j < elementShowNum + 1; j++) {
			selectNum = selectElement - selectId + j;
			if (selectNum > elementImg.length - 1) {
				selectNum = selectNum - elementImg.length;
			} else if (selectNum < 0) {
				selectNum = selectNum + elementImg.length;
			}
		}
		selectNum = selectElement - selectId - 1;
		if (selectNum > elementImg.length - 1) {
			selectNum = selectNum - elementImg.length;
		} else if (selectNum < 0) {
			selectNum = selectNum + elementImg.length;
		}
		
		MainCanvas.setClipFullScreen(g);
		// The offset moves toward zero by offestspeed each frame and is clamped so it never
		// overshoots; 60 pixels at speed 20 reaches zero in three frames.
		if(offestParam>0){
			offestParam-=offestspeed;
			if(offestParam<0){
				offestParam=0;
			}
		}else 	if(offestParam<0){
			offestParam+=offestspeed;
			if(offestParam>0){
				offestParam=0;
			}
		}
	}

	/**
	 * 绘制圆圈
	 */
    public void drawCircle(Graphics g,int x,int y,int selectData) {
		// Clips to the slot frame centred on (x, y), then resets to full screen so later drawing
		// is not clipped.
		g.setClip(x-(elementFrameW>>1), y-(elementFrameH>>1), elementFrameW, elementFrameH);
		MainCanvas.setClipFullScreen(g);
    }
	// 绘制箭头
	void drawArrow(Graphics g, int lx, int ly, int rx, int ry, int ux, int uy,
			int dx, int dy, int arrowStep) {
		// A nonzero coordinate selects which arrow to draw, so callers pass 0 for arrows to skip;
		// arrowStep shifts each arrow outward by up to 4 pixels.
		int  w = SetValues.arrow2W,h = SetValues.arrow2H;
		int i;
		if (lx != 0) {// 左
			i = lx - (w);
			g.setClip(i- arrowStep, ly - (h>>1), w, h);
			g.drawImage(arrowImg, i - arrowStep, ly - (h>>1), 0);
		}
		if (rx != 0) {// 右
			g.setClip(rx + arrowStep, ry - (h>>1), w, h);
			g.drawImage(arrowImg, rx - (w) + arrowStep, ry - (h>>1), 0);
		}

		if (uy != 0) {// 上
			i = uy - (h);
			g.setClip(ux - (h>>1), i - arrowStep, h, w);
			g.drawImage(arrowImg, ux - (h>>1)-2*w-h, i - arrowStep, 0);
		}
		if (dy != 0) {// 下
			g.setClip(dx - (h>>1), dy - arrowStep, h, w);
			g.drawImage(arrowImg, dx - (h>>1)-2*w, dy - arrowStep, 0);
		}
		MainCanvas.setClipFullScreen(g);
	}

	// 实现逻辑
	void logic() {
		if(!isStop){
			if(!isTimeStop){
			timeStep++;
			// times counts blocks of secondTimes frames, and timeout fires once it reaches
			// totalTime; a win sets isTimeStop, which freezes this count.
			if (timeStep % GameMID.sc.gameface.secondTimes == 0) {
				times++;
				timeStep = 0;
				if (times >= totalTime) {
					isTimeOut = true;
				}
			}
			}
			arrowStep++;
			if (arrowStep > 4) {
				arrowStep = 0;
			}
			if (isFusion) {
				fusionStep++;
				// After fusionMultiple frames the level ends and a Vector is saved: the level, its
				// record with the unlocked stone ids, and, when this was the furthest level and
				// not the last, the next level with a fresh {4, 0} record.
				if (fusionStep >=fusionMultiple) {
					isGameEnd = true;
					Vector v = new Vector();
					v.addElement(new Integer(gi.level));
					if (gi.bm.barrierSet[4].length == 1) {// 只能解锁一个的时候
						int level[] = (int[]) gi.bm.totalLevel
								.elementAt(gi.level - 1);
						level[0] = gi.bm.barrierSet[4][0];
						level[1] = 0;
						v
								.addElement(level);
					} else {
						int level[] = (int[]) gi.bm.totalLevel
								.elementAt(gi.level - 1);
						level[0] = gi.bm.barrierSet[4][0];
						level[1] = gi.bm.barrierSet[4][1];
						v
								.addElement(level);
					}
					if (gi.level >= gi.bm.level
							&& gi.level < gi.bm.allLevelNo) {
						gi.bm.level++;
						v.addElement(new Integer(gi.level + 1));
						// The answer array is replaced by the new record here; reStart draws a new
						// answer before the next play.
						v
								.addElement(data = new int[] { 4, 0 });
						gi.bm.totalLevel.addElement(data);
						// The next level's menu cell comes from its zero-based index: after level
						// 9, index 9 with five cells per row gives row 1, column 4, label "10".
						int row = (gi.level + 1 - 1)
							/ gi.bm.level_horizontal_no;
						int col = (gi.level + 1 - 1)
							% gi.bm.level_horizontal_no;
						if (gi.level + 1 < 10)
							gi.bm.menuLevel[row][col] = "0"
									+ (gi.level + 1);
						else
							gi.bm.menuLevel[row][col] = "" + (gi.level + 1);
					}
					gi.bm.setRms(v);
					isFusion = false;
				}
			}

			// Each stone moves by remaining distance divided by frames left, so the final divisor
			// is 1 and it lands exactly on the centre; with radianMultiple2 10 fusion starts after
			// 10 frames.
			if (isRadianStep2) {
				for (int i = 0; i < radianX.length; i++) {
					radianX[i] = radianX[i] + ((startX+(diameter>>1)) - radianX[i])
							/ (radianMultiple2 - radianStep);
					radianY[i] = radianY[i] + ((startY+(diameter>>1)) - radianY[i])
							/ (radianMultiple2 - radianStep);
				}
				radianStep++;
				if (radianStep >= radianMultiple2) {
					isRadianStep2 = false;
					isFusion = true;
					fusionStep = 0;
					radianStep = 0;
				}
			}
			// A win holds the stones for secondTimes frames before convergence and resets
			// radianStep, which the three animations share.
			if (Win) {
				radianStep++;
				if (radianStep > GameMID.sc.gameface.secondTimes) {
					isRadianStep2 = true;
					Win = false;
					radianStep = 0;
				}
			}
			// The finish check runs before the move, so the stone snaps to its slot and is graded
			// when radianStep reaches radianMultiple+1, 16 by default.
			if (isRadianStep) {
				radianStep++;
				if (radianStep >= radianMultiple+1) {
					radianX[selectCircle] = radianXY[selectCircle * 2];
					radianY[selectCircle] = radianXY[selectCircle * 2 + 1];
					selectdata[selectCircle] = isDataRight(selectCircle, compareImg(circleImg[selectCircle]));
					if(selectdata[selectCircle] ==1){
						gi.playSoundPool(gi.mode2_wrongSP);
					}else{
						if(selectdata[selectCircle] ==2){
							gi.playSoundPool(gi.mode2_positionSP);
						}else{
							gi.playSoundPool(gi.mode2_bothSP);
						}
					}
					// The level is won only when every slot holds grade 3; one empty or misplaced
					// slot keeps play going.
					boolean isWin = true;
					for (int i = 0; i < selectdata.length; i++) {
						if (selectdata[i] != 3) {
							isWin = false;
						}
					}
					Win = isWin;
					if(isWin)
					gi.playSoundPool(gi.mode2_finishSP);
					isTimeStop = isWin;
					isRadianStep = false;
					radianStep = 0;
				}
				// Keeps the divisor positive: at radianStep 15 it would be 0, so the move is
				// skipped; at 14 the divisor is 1 and the stone reaches its slot.
				if (isRadianStep && radianMultiple - radianStep > 0) {
					radianX[selectCircle] = radianX[selectCircle]
							+ (radianXY[selectCircle * 2] - radianX[selectCircle])
							/ (radianMultiple - radianStep);
					radianY[selectCircle] = radianY[selectCircle]
							+ (radianXY[selectCircle * 2 + 1] - radianY[selectCircle])
							/ (radianMultiple - radianStep);
				}
			}
		}
	}

	/**
	 * 圆周等分数
	 * @param averageNum 等分点数
	 */
	public int[] averageCircle(int x, int y,int radio, int averageNum) {
		// Template points lie on radius 100 and are scaled by radio/100 around the centre; with
		// radio 150, the left point x-100 of two points becomes x-150.
		int[] ave = getIntCircleParam(x, y,averageNum);
		int length = ave.length >> 1;
		for(int i = 0;i<length;i++){
			ave[i*2]=(ave[i*2]-x)*radio/100+x;
			ave[i*2+1]=(ave[i*2+1]-y)*radio/100+y;
		}
		return ave;
	}
	//100表示半径长度
	private int[] getIntCircleParam(int x, int y,int averageNum) {
		int []c = new int[averageNum*2];
		switch(averageNum){
		case 1:
			c[0]=x;
			c[1]=y;
			break;
		case 2:
			c[0]=x-100;
			c[1]=y;
			c[2]=x+100;
			c[3]=y;
			break;
		case 3:
			c[0]=x-86;
			c[1]=y-50;
			
			c[2]=x+86;
			c[3]=y-50;

			c[4]=x;
			c[5]=y+100;
			break;
		case 4:
			c[0]=x-70;
			c[1]=y-70;
			
			c[2]=x+70;
			c[3]=y-70;

			c[4]=x-70;
			c[5]=y+70;
			
			c[6]=x+70;
			c[7]=y+70;
		
			break;
		case 5:
			c[0]=x-85;
			c[1]=y-40;
			
			c[2]=x;
			c[3]=y-100;

			c[4]=x+85;
			c[5]=y-40;
			
			c[6]=x+55;
			c[7]=y+80;
			
			c[8]=x-55;
			c[9]=y+80;
			break;
		case 6:
			c[0]=x-50;
			c[1]=y-85;
			
			c[2]=x+50;
			c[3]=y-85;

			c[4]=x+100;
			c[5]=y;
			
			c[6]=x+50;
			c[7]=y+85;
			
			c[8]=x-50;
			c[9]=y+85;
			
			c[10]=x-100;
			c[11]=y;
			break;
		}
		return c;
	}

	// 从0到sum-1中随机取count个不重复的数
	public static int[] randomNforSum(int count, int sum) {
		// Each pick rerolls until it hits an unmarked value, and marks are the nonzero draw
		// number, so values stay distinct. With count 3 and sum 5, the loop stores three picks and
		// breaks at i = 3, within its bound of 4.
		if(count<sum){
		int[] selectImgs = new int[count];
		int[] datas = new int[sum]; // 记录次数数组
		int data; // 当前随机的数
		for (int i = 0; i < datas.length; i++) {
			datas[i]=0;
		}
		for (int i = 1; i < datas.length; i++) {
			data = Func.getRandom(0, sum - 1);
			while (datas[data] != 0) {//重新随机
				data = Func.getRandom(0, sum - 1);
			}
			selectImgs[i-1]=data;//每次按顺序随机放入一个石头数据
			if(i>=selectImgs.length)
				break;
			datas[data] = i;//同时标记刚才随机的数是第几次出现的
		}
		return selectImgs;
		}else{
			return null;
		}
	}

	// 判断是否全部位置选择正确
	int isDataRight(int selectPosition,int selectData) {
		// With answer {4, 0, 2}, element 2 in slot 0 gives 2, element 3 gives 1, and element 4
		// gives 3.
		if (data[selectPosition] != selectData) {
			boolean isInclude = false;
			for(int i=0;i<data.length;i++){
				if(data[i]==selectData){
					isInclude=true;
					break;
				}
			}
			return isInclude? 2:1;
		}
		return 3;
	}

	void keyPressed(int keyCode) {
		// Play keys act only during play and are dropped while a stone flies, converges or fuses;
		// otherwise either soft key calls gi.back.
		if(!isTimeOut&&!isGameEnd&&!isStop){
			if (isRadianStep||isRadianStep2||isFusion) {
				 return ;
			}
		
			switch (keyCode) {
			case Set.KEY_UP:
			// 50 and 56 are the keypad codes for 2 and 8, mirroring up and down; 53, 52 and 54
			// likewise stand for 5, 4 and 6.
			case 50:
				selectCircle--;
				if (selectCircle < 0) {
					selectCircle = circleImg.length - 1;
				}
				break;
			case Set.KEY_DOWN:
			case 56:
				selectCircle++;
				if (selectCircle > circleImg.length - 1) {
					selectCircle = 0;
				}
				break;
			case Set.KEY_FIRE:
			case 53:
				// The element under the cursor goes into the focused slot and starts flying from
				// its strip cell centre; its grade stays 0 until logic ends the flight.
				if(selectUPDOWN==1){
					//把选中的石头放入当前圆圈
					circleImg[selectCircle] = elementImg[selectElement];
					radianX[selectCircle] = selectElementX +selectId*elementShowW+(elementShowW-elementImg[selectElement].getWidth()>>1);
					radianY[selectCircle] = selectElementY+(elementShowH-elementImg[selectElement].getHeight()>>1);
					isRadianStep = true;
					selectdata[selectCircle] = 0;
					OperateTimes++;
				}
				break;
			case Set.KEY_LEFT:
			case 52:
				if(selectUPDOWN==1){
					selectElement--;
					if(selectElement<0){
						selectElement=elementImg.length-1;
					}
					// The cursor walks within the visible cells; at the first cell it stays and
					// offestParam is set to one cell width so the strip scrolls instead.
					if(selectId>0){
						selectId--;
					}else{
						offestParam=elementShowW;
					}
				}else{
					selectCircle--;
					if (selectCircle < 0) {
						selectCircle = circleImg.length - 1;
					}
				}
				break;
			case Set.KEY_RIGHT:
			case 54:
				if(selectUPDOWN==1){
					selectElement++;
					if(selectElement>elementImg.length-1){
						selectElement=0;
					}
					// At the last visible cell the cursor stays and a negative offset scrolls the
					// strip the other way.
					if(selectId<elementShowNum-1){
						selectId++;
					}else{
						offestParam = -elementShowW;
					}
				}else{
					selectCircle++;
					if (selectCircle > circleImg.length - 1) {
						selectCircle = 0;
					}
				}
				break;
				case Set.SOFT_L:
					// With the game menu in status 4 or 5 this switches it to 8 or 6; otherwise
					// play pauses, menu status 7 opens and the music level drops to 0.
					if(MainCanvas.menu.gameMenuStatus==4){
						MainCanvas.menu.setGameMenuStatus(8);
						 break ;
					}else if(MainCanvas.menu.gameMenuStatus==5){
						MainCanvas.menu.setGameMenuStatus(6);
						 break ;
					}else{
						isStop = true;
						MainCanvas.menu.setGameMenuStatus(7);
						gi.musicPlayer.setLevel(0);
					}
					break;
			}
		}else{
			switch (keyCode) {
			case Set.SOFT_R:
				gi.back();
				break;
			case Set.SOFT_L:
				gi.back();
				break;
			}
		}
	}

	public void pointerDragged(int x, int y){
		// startX of -1 means no press was recorded; a drag shows only 10 or more pixels above the
		// strip, and a drag from the strip carries the selected element.
		if(GameMID.sc.startX!=-1){
			if(y<=selectElementY-10){
				GameMID.sc.away = true;
				if(moveImg==null){
					moveImg = elementImg[selectElement];
				}
				moveX = x;
				moveY = y;
			}
		}
	}

	public void pointerPressed(int x, int y) {
		// The menu icon area in the bottom-left corner, grown by 5 pixels, acts as the left soft
		// key.
		if (Menu.isRect(x, y, 0, Set.height - MainCanvas.menu.menuiconH - 5,
				MainCanvas.menu.menuiconW + 5, MainCanvas.menu.menuiconH + 5)) {
			MainCanvas.menu.playSoundClick();
			keyPressed(Set.SOFT_L);
		} else if (isTimeOut || isGameEnd) {
			if (MainCanvas.menu.rightKey(x, y)) {
				MainCanvas.menu.playSoundClick();
				keyPressed(Set.SOFT_R);
			}
		} else  {
			if(!isTimeOut&&!isGameEnd){
				int h = Set.height;
				// Touching a filled slot lifts its stone: the slot is emptied and ungraded, and
				// the stone becomes the drag image for pointerReleased.
				if(y<selectElementY){
					//中间区域的点击是
					for(int i=0;i<radianX.length;i++){
							// 几点钟方向 圆心位置
						if (Menu.isRect(x, y,radianXY[i*2]-(elementFrameW>>1), radianXY[i*2+1]-(elementFrameH>>1), elementFrameW,elementFrameH)&&circleImg[i]!=null) {
							selectCircle=i;
							moveImg = circleImg[i];
							moveX = radianXY[i*2];
							moveY = radianXY[i*2+1];
							GameMID.sc.startX = x;
							GameMID.sc.startY = y;
							selectdata[i]=0;
							circleImg[i] = null;
							GameMID.sc.away = true;
						}
					}
				}else
				{
					//底部的点击
					h = selectbackgroundImg.getWidth();
					// Taps beside the strip scroll it, except within the bottom menu icon row.
					if(x<selectElementX){
						//点击左移
						if (y < Set.height - MainCanvas.menu.menuiconH)
							keyPressed(Set.KEY_LEFT);
					}else{
						if(x>selectElementX+h){
							//点击右移
							if (y < Set.height - MainCanvas.menu.menuiconH)
								keyPressed(Set.KEY_RIGHT);
						}else{
							if(y>selectElementY){
								GameMID.sc.startX = x;
								GameMID.sc.startY = y;
								// A tap selects the tapped cell and shifts selectElement by the
								// cell distance, wrapping only to the first or last index; with 8
								// elements, selectElement 2, selectId 4 and cell 1 tapped, it goes
								// to -1 and becomes 7.
								int select = (x-selectElementX)/elementShowW;
								selectElement+=select-selectId;
								if(selectElement>elementImg.length-1){
									selectElement=0;
								}  else if(selectElement<0){
									selectElement=elementImg.length-1;
								}
								selectId = select;
							}
						}
					}
				}
			}
		}
	
	}

	public void pointerReleased(int x, int y){
		if(GameMID.sc.startX!=-1){
			 if(GameMID.sc.away){
				boolean isSelected = false;
				for(int i=0;i<radianX.length;i++){
					// 几点钟方向 圆心位置
				if (Menu.isRect(x, y, radianXY[i*2]-(elementFrameW>>1), radianXY[i*2+1]-(elementFrameH>>1), elementFrameW,elementFrameH)) {
					// A drop counts as a move when the drag began at the strip, lands on another
					// slot, or carries no image; a lifted stone dropped on its own slot breaks out
					// and is restored below.
					if(GameMID.sc.startY>=selectElementY-10||selectCircle!=i||moveImg==null){
						// Dropping a lifted stone on a filled slot swaps them: the target's stone
						// moves to the source slot and is graded there at once.
						if(GameMID.sc.startY<selectElementY-10&&circleImg[i]!=null){
							circleImg[selectCircle] = circleImg[i];
							selectdata[selectCircle] = isDataRight(selectCircle, compareImg(circleImg[i]));;
						}
						//赋值数据
						selectCircle=i;
						circleImg[selectCircle] = moveImg;
						isRadianStep = true;
						selectdata[selectCircle] = 0;
						OperateTimes++;
						//设置当前的值
						radianStep = radianMultiple;
						moveImg = null;
						return ;
					}
					// 拖回原来的圆圈，放回原位
					break;
				}
				}
				// A stone lifted from a slot and released off every other slot returns there with
				// its grade recomputed.
				if(GameMID.sc.startY<selectElementY-10&&!isSelected){//如果是从上面区域拖动的
					if(moveImg!=null){
					//放回上次位置
					circleImg[selectCircle] = moveImg;
					selectdata[selectCircle] = isDataRight(selectCircle, compareImg(circleImg[selectCircle]));;
					}
				}
				moveImg = null;
			 }
		}
	}   
	
	/**
	 * Returns the elementImg index whose image equals img, -1 when none matches, and 0 for null.
	 */
	public  int compareImg(Image img) {
		if (img != null) {
			for (int i = 0; i < elementImg.length; i++) {
				if (img.equals(elementImg[i])) {
					return i;
				}
			}
		} else
			return 0;
		return -1;
	}
}
