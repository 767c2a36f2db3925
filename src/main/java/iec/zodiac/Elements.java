/*
 * Animates the removal of a group of matched cells and credits them to a bottle. A constructor
 * takes one cell, or a Vector of row and column Integers, and turns each cell into screen
 * coordinates. It also starts an Effect for special cells, picks the target bottle (or a
 * substitute through restraint), scores the match and plays a sound. Each logic call advances
 * step: the pieces converge on the first cell, pause, then the lead piece glides to the bottle.
 * logic returns true once that finishes, after updating the element count. draw renders each
 * phase, keeps StarPosition sparkle groups in v, and draws the Effect.
 */
package iec.zodiac;

import iec.SnowJewel.R;

import java.util.Vector;

import javax.microedition.lcdui.Func;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Elements {
		/**     元素消除大效果转换     */
		static Image elementEffectImg;
		static Image lightEffectImg0;
		/**
		 * Phase lengths, counted in logic calls: converge, pause, then fly to the bottle.
		 */
		static byte stepNum = 6;
		static byte stepStopNum = 4;
		static byte stepNumBottle = 15;
		static byte starNum = 6;
		/**
		 * Points for each removed cell; scoreFour and scoreFive are the bonuses for four cells and
		 * for any other count.
		 */
		static byte scoreParam = 20;
		static byte scoreFour = 50;
		static byte scoreFive = 60;
		/**
		 * Defaults until loadElementEffectImg replaces them with the real frame sizes.
		 */
		static int lightEffectImg0W = 22;
		static int lightEffectImg0H = 15;
		static int effectImgW = 44;
		static int effectImgH = 50;
		String scoreStr;
		/**
		 * restraint sets kx and ky to the substitute bottle; drawFlyEffect resets kx after
		 * spawning its burst there.
		 */
		int kx = -1;//值为-1的时候是不需要爆炸效果
		int ky = -1;
		/**
		 * Active StarPosition groups; each is removed once its draw reports that it is finished.
		 */
		Vector   v = new Vector();
		int step = 0;

		byte type;
		Effect effect;
		/**
		 * Current screen positions of the removed cells, moved toward mx,my while they converge.
		 */
		int[] ex;
		int[] ey;
		int[] scoreX;
		int[] scoreY;
		int bx;//瓶子的X坐标
		int by;//瓶子的Y坐标
		/**
		 * Lead-piece position, starting at the first cell; after the pause it travels to bx,by.
		 */
		int mx;
		int my;
		
		public Elements(int i,int j,int batterTimes,byte effectType){
			ex = new int[1];
			ey = new int[1];
			scoreX = new int[1];
			scoreY = new int[1];
			// Column j maps to x and row i maps to y, measured from the board origin.
			scoreX[0] = ex[0] = GameMID.sc.gameface.alchemist.startX + GameMID.sc.gameface.alchemist.body_w * j;
			scoreY[0] = ey[0] = GameMID.sc.gameface.alchemist.startY + GameMID.sc.gameface.alchemist.body_h * i;
			mx = ex[0];
			my = ey[0];
			checkDataIsEffect(GameMID.sc.gameface.alchemist.gameData[i][j], i, j, mx, my);
			type = (byte)GameMID.sc.gameface.alchemist.getChangGameData(GameMID.sc.gameface.alchemist.gameData[i][j]);			
			// A plain effect of the given type is made only if checkDataIsEffect did not already
			// set one.
			if(effect == null)
				effect = new Effect(effectType, mx, my, i, j, stepNum, 0);
			bx = GameMID.sc.gameface.getBottleX(type);
			by = GameMID.sc.gameface.getBottleY(type);
			// When getBottleX gives -1, restraint looks for a substitute type and bottle.
			if(bx == -1){
				restraint();
			}
			// Scores only when demonstrate is 0.
			if(GameMID.sc.gameface.demonstrate == 0){
					strScore(batterTimes);
			}
			MainCanvas.menu.playSoundPool(GameMID.sc.gameface.getstoneSP, 0);
		}

		public Elements(Vector vector,int batterTimes){
			// The vector holds row,column pairs, so a trailing odd entry is ignored; for example,
			// [2,3,2,4,2,5] gives three cells.
			int[] ei = new int[vector.size()/2];
			int[] ej = new int[ei.length];
			ex = new int[ei.length];
			ey = new int[ej.length];
			scoreX = new int[ei.length];
			scoreY = new int[ej.length];	
			for(int i = 0;i < ei.length;i++){
				ei[i] = ((Integer)vector.elementAt(i * 2)).intValue();
				ej[i] = ((Integer)vector.elementAt(i * 2 + 1)).intValue();
				scoreX[i] = ex[i] = GameMID.sc.gameface.alchemist.startX + GameMID.sc.gameface.alchemist.body_w * ej[i];
				scoreY[i] = ey[i] = GameMID.sc.gameface.alchemist.startY + GameMID.sc.gameface.alchemist.body_h * ei[i];
				int data = GameMID.sc.gameface.alchemist.gameData[ei[i]][ej[i]];
				checkDataIsEffect(data, ei[i], ej[i], ex[i], ey[i]);
			}
			mx = ex[0];
			my = ey[0];
			type = (byte)GameMID.sc.gameface.alchemist.getChangGameData(GameMID.sc.gameface.alchemist.gameData[ei[0]][ej[0]]);
			bx = GameMID.sc.gameface.getBottleX(type);
			by = GameMID.sc.gameface.getBottleY(type);
			if(bx == -1){
				restraint();
			}
			if(GameMID.sc.gameface.demonstrate == 0){
				strScore(batterTimes);
				// Matches of more than three cells may upgrade one random cell.
				if(ex.length > 3){
					randomEffect(ex.length);
				}
			}
			MainCanvas.menu.playSoundPool(GameMID.sc.gameface.getstoneSP,0);
		}
		private void restraint() {
			// Takes this type's value from barrierSet row 3 and scans row 5 as pairs; where a
			// pair's first value matches, its second value becomes the new type and its bottle
			// gives kx,ky. A later matching pair overrides an earlier one.
			int t = GameMID.sc.gameface.bm.barrierSet[3][type - 1];
			int[] b = GameMID.sc.gameface.bm.barrierSet[5];
			for(int i = 0;i < b.length/2;i++){
				if(t == b[i * 2]){
					kx = GameMID.sc.gameface.getBottleX(b[i * 2 + 1]);
					ky = GameMID.sc.gameface.getBottleY(b[i * 2 + 1]);
					type = (byte)b[i * 2 + 1];
				}
			}
		}
		void checkDataIsEffect(int data,int i,int j,int x,int y){
			// Values strictly between -20 and -10 trigger an explosion, and values strictly
			// between -30 and -20 trigger lightning; -20 itself triggers neither.
			if(data < -10 && data > -20){
				GameMID.sc.gameface.alchemist.explosionEffect(i, j);
				effect = new Effect(Effect.EXPLOSION_EFFECT_TYPE, 
						x, 
						y, 
						i, 
						j, 
						stepNum,1);
			}else if(data < -20 && data > -30){
				GameMID.sc.gameface.alchemist.lightningEffect(i, j);
				effect = new Effect(Effect.LIGHTNING_EFFECT_TYPE, 
						x, 
						y, 
						i, 
						j, 
						stepNum,1);
				
			}
		}
		static void loadElementEffectImg(int n,int[] index){
			if(elementEffectImg == null){
				elementEffectImg = Func.crtImg(R.drawable.bao);
				effectImgW = elementEffectImg.getWidth();
				effectImgH = elementEffectImg.getHeight()/3;
				lightEffectImg0 = Func.crtImg(R.drawable.light0);
				lightEffectImg0W = lightEffectImg0.getWidth();
				lightEffectImg0H = lightEffectImg0.getHeight()/6;
			}
		}
		private void randomEffect(int number) {
			int i,j,n;
			// A draw is retried only when n is below 10 and the cell lies outside 1..typeNum, so
			// most draws end on whatever cell was picked.
			do{
				i = Alchemist.random.nextInt(GameMID.sc.gameface.alchemist.vertical_n);
				j = Alchemist.random.nextInt(GameMID.sc.gameface.alchemist.horizontal_n);
				n = Alchemist.random.nextInt(100);			
			}while(n < 10 && (GameMID.sc.gameface.alchemist.gameData[i][j] <= 0 || 
							GameMID.sc.gameface.alchemist.gameData[i][j] > Alchemist.typeNum));
			// Only cells holding 1 to 10 change: +10 for a four-cell match, +20 for five or more.
			if(GameMID.sc.gameface.alchemist.gameData[i][j] > 0 
					&& GameMID.sc.gameface.alchemist.gameData[i][j] <= 10){
				if(number == 4){
					GameMID.sc.gameface.alchemist.gameData[i][j] += 10;
				}else if(number >= 5){
					GameMID.sc.gameface.alchemist.gameData[i][j] += 20;
				}
			}
		}
		public void strScore(int times){
			int score;
			// Example with five cells: times 0 gives 20*5+60 = 160; times 2 gives a multiple of 5,
			// so 800, with scoreStr showing 100. Counts other than 3 or 4, including 1 from the
			// single-cell constructor, take the scoreFive branch.
			if(times == 0){
				scoreStr = String.valueOf(scoreParam);
				if(ex.length == 3){
					score = scoreParam * ex.length;
				}else if(ex.length == 4){
					score = scoreParam * ex.length + scoreFour;
				}else{
					score = scoreParam *ex.length + scoreFive;
				}
			}else{
				int multiple = ((times * 3) -1);
				scoreStr = String.valueOf(scoreParam * multiple);	
				if(ex.length == 3){
					score = (scoreParam * ex.length) * multiple;
				}else if(ex.length == 4){
					score = (scoreParam * ex.length + scoreFour) * multiple;
				}else{
					score = (scoreParam *ex.length + scoreFive) * multiple;
				}
			}
			GameMID.sc.gameface.setScore(score);
		}
		void draw(Graphics g){
			
			// Offsets that centre one effectImgW by effectImgH frame in a cell.
			int xx = ((GameMID.sc.gameface.alchemist.body_w - effectImgW) >> 1);
			int yy = ((GameMID.sc.gameface.alchemist.body_h - effectImgH) >> 1);
			// While converging, each piece draws its effect frame and score; when demonstrate is
			// set, a sparkle group is spawned at each cell on every frame instead.
			if(step < stepNum){
					if(GameMID.sc.gameface.demonstrate == 0){
						for(int i = 0;i < ex.length;i++){
							if(ex[i] == mx && ey[i] == my){
								drawElement(g, type, ex[i], ey[i], xx, yy);
							}else 
								drawElement(g, type, ex[i], ey[i], xx, yy);
						}
						for(int i = 0;i < ex.length;i++){
							drawScore(g,scoreX[i],scoreY[i],scoreStr);
						}
					}else{
						for(int i = 0;i < ex.length;i++){
							drawDemoEffect(g, ex[i], ey[i]);
						}
					}
					
			}else{
					// After converging, only the lead piece is drawn and a sparkle group is
					// spawned at it on each frame; when bx is -1, the sparkles start one frame
					// height lower.
					if(GameMID.sc.gameface.demonstrate == 0){
						if(bx != -1){
							drawElement(g, type ,mx,my,xx,yy);
							drawFlyEffect(g, mx + xx, my + yy);
						}else{
							drawFlyEffect(g, mx + xx, my + yy + effectImgH);
						}
					}else{
						drawFlyEffect(g, mx + xx, my + yy + effectImgH);	
					}
				    
			}
			// The i-- keeps the loop from skipping the group that shifts into the removed slot.
			for(int i = 0;i < v.size();i++){
				StarPosition s = (StarPosition)v.elementAt(i);
				if(s.draw(g)){
					v.removeElement(s);
					i--;
				}
			}
			if(effect != null){
				effect.draw(g);
			}
		}
		private void drawDemoEffect(Graphics g, int x, int y) {
			StarPosition s = new StarPosition(
					x - (lightEffectImg0W >> 1), 
					y - (lightEffectImg0H >> 1), 
					GameMID.sc.gameface.alchemist.body_w,
					GameMID.sc.gameface.alchemist.body_h,
					1,
					starNum);
			v.addElement(s);
		}
		private void drawFlyEffect(Graphics g, int x, int y) {
			StarPosition s = new StarPosition(
					x - (lightEffectImg0W >> 1), 
					y, 
					effectImgW,
					effectImgH,
					-1,
					starNum);
			v.addElement(s);
			if(kx != -1){
				StarPosition s1 = new StarPosition(
					kx, 
					ky, 
					1,
					1,
					1,
					0,
					starNum * 3);
				v.addElement(s1);
				kx = -1;
			}
			MainCanvas.setClipFullScreen(g);
		}
		private void drawScore(Graphics g, int x, int y,String str) {
			int w = GameMID.sc.gameface.scoreW;
			int h = GameMID.sc.gameface.scoreH;
			x = x + ((GameMID.sc.gameface.alchemist.body_w - str.length() * w) >> 1);
			y = y + ((GameMID.sc.gameface.alchemist.body_h - h) >> 1);
			GameMID.sc.gameface.drawScore(g,x,y,str);
		}
		private void drawElement(Graphics g,int data, int x, int y, int xx, int yy) {
			int frame;
			
			// During converging, frame is step/2 + 1, so step 3 gives frame 2; after that, frame 2
			// is held. The clip shows one frame of the vertical strip.
			if(step >= stepNum){
				frame = 2;
			}else{
				frame = (step / 2) + 1;
			}
			
			g.setClip(x + xx, y + yy, effectImgW, effectImgH);
			g.drawImage(elementEffectImg, x + xx, y + yy - effectImgH * frame, 0);
			g.setClip(0, 0, Set.width, Set.height);
			
		}
		boolean logic(){
			boolean b = true;
			if(step < stepNum){
				if(GameMID.sc.gameface.demonstrate == 0){
					if(ex.length > 1){
						for(int i = 0;i < ex.length;i++){
							// Dividing the remaining gap by the steps left brings each piece to
							// mx,my on the last converge step; for example, a gap of 30 moves 5 at
							// step 0, then 25/5 = 5 at step 1. scoreY rises one pixel per step.
							ex[i] += (mx - ex[i])/(stepNum - step);
							ey[i] += (my - ey[i])/(stepNum - step);
							scoreY[i]--;
						}
					}
				}
			}else{
				if(GameMID.sc.gameface.demonstrate == 0){
					// Raises the bottle once, on the first step after converging, unless restraint
					// found a substitute (ky is not -1).
					if(step == stepNum && ky == -1){
						GameMID.sc.gameface.setBottleUp(type - 1, true);
					}
				}else{
					// When demonstrate is set, the bottle flag is turned off on every fourth step
					// and on otherwise.
					if(step % 4 == 0){
						GameMID.sc.gameface.setBottleUp(type - 1, false);
					}else{
						GameMID.sc.gameface.setBottleUp(type - 1, true);
					}
				}
				if(step >= stepNum + stepStopNum && bx != -1){
					// The same gap-over-steps-left glide; the divisor reaches 1 on the last step,
					// so mx lands on bx.
					mx += (bx -mx)/(stepNumBottle - (step - (stepNum + stepStopNum )));
					my += (by -my)/(stepNumBottle - (step - (stepNum + stepStopNum )));
				}

			}
			step++;
			// With the default lengths, the animation finishes on the 25th logic call. With a
			// substitute type the count is subtracted; otherwise it is added and the bottle is
			// lowered.
			if(step >= stepNum + stepStopNum + stepNumBottle){
				if(ky != -1){
					if(GameMID.sc.gameface.demonstrate == 0){
						GameMID.sc.gameface.setElementNo(type, -ex.length);
					}else{
						GameMID.sc.gameface.setElementNo(type, -GameMID.sc.gameface.eachElementTotalScore[GameMID.sc.
	gameface.filterType(type-1)]/3);
					}
				}else{
					if(GameMID.sc.gameface.demonstrate == 0){
						GameMID.sc.gameface.setElementNo(type, ex.length);
					}else{
						GameMID.sc.gameface.setElementNo(type, GameMID.sc.gameface.eachElementTotalScore[GameMID.sc.
	gameface.filterType(type-1)]/3);
					}
					GameMID.sc.gameface.setBottleUp(type -1, false);
				}
			}else{
				b = false;
			}
			return b;
		}
		
		/**
		 * A group of sparkles at random spots inside a box, each showing one frame of the
		 * six-frame strip lightEffectImg0. The first constructor keeps them still, and a
		 * plus_minus of -1 places the box above y. The second constructor gives each sparkle a
		 * random velocity of -6..5 pixels per call on both axes.
		 */
		class StarPosition{
			int[] x;
			int[] y;
			int[] sy;
			int[] sx;
			int data;
			int step;
			public StarPosition(int x,int y,int randomx,
					int randomy,int plus_minus,int num){
				this.x = new int[num];
				this.y = new int[num];
				for(int i = 0;i < num;i++){
					this.x[i] = Alchemist.random.nextInt(randomx) + x;
					this.y[i] = Alchemist.random.nextInt(randomy) * plus_minus + y;
				}
				data = 0;
				sy = null;
				sx = null;
			}
			public StarPosition(int x,int y,int randomx,
					int randomy,int plus_minus,int step,int num){
				this.x = new int[num];
				this.y = new int[num];
				sx = new int[num];
				sy = new int[num];
				int param = 6;
				for(int i = 0;i < num;i++){
					this.x[i] = Alchemist.random.nextInt(randomx) + x;
					this.y[i] = Alchemist.random.nextInt(randomy) * plus_minus + y;
					sx[i] = Alchemist.random.nextInt(12) - param;
					sy[i] = Alchemist.random.nextInt(12) - param;
				}
				data = 0;
				this.step = step;
			}
			public boolean draw(Graphics g){
				boolean b = false;	
				int w = lightEffectImg0W;
				int h = lightEffectImg0H;
				if(sx == null){
					for(int i = 0;i < x.length;i++){
							g.setClip(x[i], y[i], w, h);
							g.drawImage(lightEffectImg0, x[i], y[i] - data * h, 0);
					}
				}else{
					// Moving sparkles are centred on the first bottle image's width and shifted by
					// step times their velocity.
					int ww = GameMID.sc.gameface.elementBottleImg[0].getWidth();
					for(int i = 0;i < x.length;i++){
						g.setClip(x[i] + ((ww - w) >> 1) + step * sx[i], y[i] +  step * sy[i], w, h);
						g.drawImage(lightEffectImg0,  x[i] + ((ww - w) >> 1) + step * sx[i], y[i] - data * h + step * sy[i], 0);
					}
					step++;
				}

				data++;
				// data runs through frames 0..5, so the group reports done after its sixth draw.
				if(data > 5){
					b = true;
				}
				return b;
			}
		}
		/**
		 * Restores the three phase lengths, which are static and so shared by every Elements.
		 */
		public static void setParam(){
			stepNum = 6; 
			stepStopNum = 4;
			stepNumBottle = 15;	
		}
	}
