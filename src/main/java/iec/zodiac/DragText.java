/*
 * Wraps a string into centred lines that fit a rectangle and draws them with a vertical scroll
 * offset. The constructor and onAreaChange rebuild the line list through getSubsection and compute
 * maxOff, the largest offset, as total line height minus area height. drag and paint both clamp
 * startOff to 0..maxOff, and paint draws only the lines that reach into the clipped area.
 */
package iec.zodiac;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class DragText {
	private String text;
	private Vector textV;
	private Font	font;
	private int startOff;
	/**
	 * Distance between line tops: font height plus a two-pixel gap.
	 */
	private int lineH;
	private int areaX;
	private int areaY;
	private int areaW;
	private int areaH;
	
	private int maxOff;
	
	public DragText(String text,int x,int y,int w,int h,Font f){
		textV = new Vector();
		startOff = 0;
		maxOff = 0;
		this.text = text;
		font = f;
		lineH = f.getHeight() + 2;
		onAreaChange(x, y, w, h);
	}
	public void paint(Graphics g){
		g.setClip(areaX, areaY, areaW, areaH);
		// Clamped again here because onAreaChange may have lowered maxOff since the last drag.
		if(startOff > maxOff){
			startOff = maxOff;
		}
		if(startOff < 0){
			startOff = 0;
		}
		// Saves the current font so it can be restored once the lines are drawn.
		Font f = Graphics.curFont;
		g.setFont(font);
		int y = areaY - startOff;
		for(int i = 0;i < textV.size();i++){
			// Skips lines whose bottom is still above the area top; each drawn line is centred by
			// halving the spare width.
			if(font.getHeight() + y > areaY){
				String str = (String)textV.elementAt(i);
				g.drawString(str, areaX + (areaW - font.stringWidth(str)) / 2, y, 0);
			}
			y += lineH;
			if(y > areaY + areaH){
				break;
			}
		}
		g.setFont(f);
	}
	public void drag(int dragH){
		startOff += dragH;
		if(startOff > maxOff){
			startOff = maxOff;
		}
		if(startOff < 0){
			startOff = 0;
		}
	}
	public void onAreaChange(int x,int y,int w,int h){
		areaX = x;
		areaY = y;
		areaW = w;
		areaH = h;
		textV = getSubsection(text, font, areaW, " ");
		// Example: 10 lines with lineH 18 in a 120-high area give maxOff 180 - 120 = 60.
		maxOff =(textV.size() * lineH) - areaH;
		if(maxOff < 0)
			maxOff = 0;
	}
	/**
	 * 返回字符串数组，针对于需要自动换行或者在某些文本框的功能
	 * @param strSource 原字符串 
	 * @param font 字符串使用的字体
	 * @param width 字符串需要处理的宽度
	 * @param strSplit 换行方式，此处应该指的是单字换行还是词语换行，词语换行用空格来换行
	 * @return 按宽度分割后的各行字符串
	 */
	public static Vector getSubsection(String strSource,Font font,int width,String strSplit){
		Vector vector = new Vector();//用于存放分割后的各行
		String temp = strSource;
		// Seeds the width search with the previous line's length, so the next cut is searched from
		// nearby.
		int LastLength = 1;
		
		try{
			while (!temp.equals("")) {//如果temp仍不为空就循环
				int i = temp.indexOf("\n");
				// A newline ends the line only if the text before it fits; otherwise the line is
				// cut by width.
				if (i > 0 && font.stringWidth(temp.substring(0, i)) > width) {
					i = -1;
				}
				if(i == -1){
					if (font.stringWidth(temp) <= width) {
						i = temp.length();
					}else{
						// Steps up from the previous length when that prefix fits and down when it
						// does not, stopping at the longest prefix that fits while one more
						// character would not.
						i = Math.min(LastLength, temp.length() - 1);
						int step = 1;
						if (font.stringWidth(temp.substring(0, i)) > width) {
							step = -1;
						}
						if(i < temp.length()){
							do {
								if (font.stringWidth(temp.substring(0, i)) <= width
										&& font.stringWidth(temp.substring(0,
												i + 1)) > width) {
									break;	
								}
								i += step;
							}while(i != temp.length());
						}
					}
					// Backs i up to just after the last split character; if there is none, the
					// width cut stays. Example: 'ab cd' cut at 4 becomes 'ab ' with i = 3.
					if(!strSplit.equals("")){
						int j = i;
						if(i < temp.length()){
							do{
								if(strSplit.indexOf(temp.substring(i - 1, i)) != -1){
									break;
								}						
							}while(--i != 0);
							if(i == 0){
								i = j;  						
							}
						}
					}
				}
				
				LastLength = i;
				vector.addElement(temp.substring(0, i));
				if(i == temp.length()){
					temp = "";
				}else{
					temp = temp.substring(i);
					// Drops a newline left at the start of the remainder so the next line does not
					// begin with it.
					if(temp.substring(0, 1).equals("\n")){
						temp = temp.substring(1);
					}				
				}
			}
			return vector;
		}catch(Exception e){
			System.out.println("getSubsection:" +e);
		}
		return vector;
	}
	public void resetDrag(){
		startOff = 0;
	}
}
