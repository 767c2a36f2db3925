/*
 * Plays a short animation at one board cell, chosen by effectType: explosion, lightning or the
 * random-delete images. draw paints one frame per call and advances step, so it draws for stepNum
 * + 10 calls and then draws nothing. Images are centred in a cell of the alchemist's body_w by
 * body_h size. The images are static and shared by all instances, so loadImage must run before any
 * draw; it loads them only once, guarded by explosionEffectImg being null.
 */
package iec.zodiac;

import android.graphics.Canvas;

import iec.SnowJewel.R;

import javax.microedition.lcdui.Func;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Effect {
		final static byte EXPLOSION_EFFECT_TYPE = 4;
		final static byte LIGHTNING_EFFECT_TYPE = 5;
		final static byte RANDOMDELETE_EFFECT_TYPE= 6;
		static Image[] explosionEffectImg;
		static Image[] lightningEffectImg;
		static Image[] randomNumEffectImg;
		byte effectType;
		int step;
		int x;
		int y;
		int i;
		int j;
		int stepNum;
		/**
		 * When 1, the explosion and lightning cases draw their per-cell frames.
		 */
		int isOne;
		
		public Effect(byte effectType,int x,int y,int i,int j,int stepNum,int isOne){
			step = 0;
			this.effectType = effectType;
			this.x = x;
			this.y = y;
			this.i = i;
			this.j = j;
			this.stepNum = stepNum;
			this.isOne = isOne;
			
		}
		void draw(Graphics g){
			if(step < stepNum + 10){
				int bodyW = GameMID.sc.gameface.alchemist.body_w;
				int bodyH = GameMID.sc.gameface.alchemist.body_h;
				switch(effectType){
				case EXPLOSION_EFFECT_TYPE:{
					// With isOne 1, steps 0 and 1 draw the blast on the cell and steps 1 and 2
					// draw it one body_h above and below, so step 1 covers all three cells.
					// Without isOne 1, the second explosion image shows from step 3 on.
					if(step <= 2 && isOne == 1){
		
						if(step == 0 || step == 1){
							g.drawImage(explosionEffectImg[0], 
								x + ((bodyW- explosionEffectImg[0].getWidth()) >> 1), 
								y + ((bodyH - explosionEffectImg[0].getHeight()) >> 1), 
								0);
						}	
						if(step == 2 || step == 1){
							g.drawImage(explosionEffectImg[0], 
									x + ((bodyW- explosionEffectImg[0].getWidth()) >> 1), 
									y + ((bodyH - explosionEffectImg[0].getHeight()) >> 1) - bodyH,
									0);
							g.drawImage(explosionEffectImg[0], 
									x + ((bodyW- explosionEffectImg[0].getWidth()) >> 1), 
									y + ((bodyH - explosionEffectImg[0].getHeight()) >> 1) + bodyH,
									0);
						}
					}else if(step > 2 && isOne != 1)
						g.drawImage(explosionEffectImg[1], 
								x + ((bodyW- explosionEffectImg[1].getWidth()) >> 1), 
								y + ((bodyH - explosionEffectImg[1].getHeight()) >> 1),
								0);
					
					}break;
				case LIGHTNING_EFFECT_TYPE:{
					
					// Image 0 is clipped to half its width, n, so only one of its two frames
					// shows; step % 2 shifts the image by n, so the frames alternate on every
					// call.
					if(isOne == 1){
						int n = lightningEffectImg[0].getWidth() >> 1;
						int m = lightningEffectImg[0].getHeight();
						g.setClip(x + ((bodyW - n) >> 1), y + ((bodyH - m) >> 1), n, m);
						g.drawImage(lightningEffectImg[0], 
								x + ((bodyW - n) >> 1) - (step % 2) * n, 
								y + ((bodyH - m) >> 1), 
								0);
						// Image 1 is clipped to m by n, and step % 2 shifts it vertically by n to
						// alternate its frames.
						g.setClip(x + ((bodyW - m) >> 1), y + ((bodyH - n) >> 1), m, n);
						g.drawImage(lightningEffectImg[1], 
								x + ((bodyW - m) >> 1), 
								y + ((bodyH - n) >> 1) - (step % 2) * n, 
								0);
						
				   }
					
					}break;
				case RANDOMDELETE_EFFECT_TYPE:{
					//直接用Android的Canvas来画效果图
					Canvas c = g.getCanvas();
					// Image 0 is centred horizontally, with its bottom at the cell's vertical
					// centre; image 1 is centred on the cell, and the clip is set to image 1's own
					// size.
					c.drawBitmap(randomNumEffectImg[0].bit, 
							x + (bodyW >> 1) - (randomNumEffectImg[0].BitmapWidth >> 1),
							y + (bodyH >> 1) - randomNumEffectImg[0].BitmapHeight,
							g.tpa);
					g.setClip(x - ((randomNumEffectImg[1].BitmapWidth - bodyW) >> 1),
							y - ((randomNumEffectImg[1].BitmapHeight -bodyH) >> 1),
							randomNumEffectImg[1].BitmapWidth,
							randomNumEffectImg[1].BitmapHeight);
					c.drawBitmap(randomNumEffectImg[1].bit, 
							x - ((randomNumEffectImg[1].BitmapWidth - bodyW) >> 1),
							y - ((randomNumEffectImg[1].BitmapHeight -bodyH) >> 1),
							g.tpa);
					
					
					}break;
				}
				// Restores the full-screen clip that the cases narrowed, then advances to the next
				// frame.
				MainCanvas.setClipFullScreen(g);
				step++;
			}
		}
		public static void loadImage(){
			if(explosionEffectImg == null){
				explosionEffectImg = new Image[2];
				explosionEffectImg[0] =  Func.crtImg(R.drawable.explosioneffect0);
				// A 480x854 screen, or a width of 540 times dpiScale, gets a different second
				// explosion image.
				if((Set.width == 480 && Set.height == 854) || Set.width == 540 * GameMID.dpiScale){
					explosionEffectImg[1] =  Func.crtImg(R.drawable.a_540_explosioneffect1);
				}else{
					explosionEffectImg[1] =  Func.crtImg(R.drawable.explosioneffect1);
				}
				lightningEffectImg = new Image[2];
				lightningEffectImg[0] =  Func.crtImg(R.drawable.lightningeffect0);	
				// The second lightning image is built from the first by Image.createImage with a
				// transform, rather than loaded as its own resource.
				lightningEffectImg[1] = 
					Image.createImage(lightningEffectImg[0],
							0, 0,
							lightningEffectImg[0].getWidth(),
							lightningEffectImg[0].getHeight(),
							1);
				randomNumEffectImg = new Image[2];
				randomNumEffectImg[0] = Func.crtImg(R.drawable.randomnumeffect0);
				randomNumEffectImg[1] = Func.crtImg(R.drawable.randomnumeffect1);
			}
		}
	}
