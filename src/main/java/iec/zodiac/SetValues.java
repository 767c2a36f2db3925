/*
 * Holds static layout and tuning values for drawing: a shared font, record store names, element
 * size, grid origin and counts, menu and win-screen coordinates, and timing numbers. None of them
 * is final, so any code may change them at run time, and every reader then sees the new value.
 */
package iec.zodiac;

import javax.microedition.lcdui.Font;

public class SetValues {
	//字体
		static 	Font f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, 1);
    	static 	boolean scoreVersion = true; 
    	//字符串显示行间距
    	static 	int stringRate = 8;
    	//文字框位置及大小
    	static 	int textY = 40; 
    	static 	int textW = 160; 
    	static 	int textH = 200; 
    	//-------------logo图标标题参数
    	static int LogoCol = 19; 
    	static int LogoRow =15; 
		//----------------------------RMS记录名
    	static String Rms_name = "snow_jewels";
    	static String Rms_MusicName = "zodiac_music";
    	static int loadHeadW = 19; 
    	static int loadbodyW = 22; 
		//----------------------------菜单文字Y坐标
    	static int menuStrY = 650; 
		//-----------------------------元素宽高
    	static int elementW =57;
    	static int elementH =57;

		static int kuang_offestx =8;
		static int kuang_offesty =6;
		static int kuang_jiao_wh =80;
		
    	static int musicSetW =64;
    	/**
    	 * Written as a difference, so it equals 150.
    	 */
    	static int barrierY =  740 - 590; 
    	static int barrierStringRate = 24;
    	static int barrierOffestParamStone = 10;
    	static byte barrierLevel_horizontal_no = 3;
    	static byte barrierLevel_vertical_no = 4;
    	//-----------------------------游戏区宝石坐标，共10行，每行7个
    	static int startX = 32;
    	/**
    	 * Written as a sum, so it equals 90.
    	 */
    	static int startY = 50 + 40;
    	//----------------------------暂停菜单高度
    	static int stopMenuH = 45;
    //----------------过关界面坐标
    	static int winLevelX = 34;
    	static int winElementX = 121;
    	static int winElementY = 101;
    	static int winTimeX = 104;
    	static int winTimeY = 132;
    	static int winTotalX = 118;
    	static int winTotalY = 168;
    	static int winHeightX = 197;
    	static int winHeightY = 202;
    	static int winStoneX = 103;
    	static int winStoneY = 254;
    	static int winRightX = 263;
    	static int winRightY = 260;
    	static int winLeftX = 20;

    	static int horizontal_n =  7;
    	static int vertical_n =  10;
    //-----------------变换图标旋转
    	static int diameter = 330;
    	static int arrow2W = 16;
    	static int arrow2H = 17;
    	static int arrowOffest = 5;
	//-----------------------刷新参数
    	static int menuRate = 16;
    	static int alchemistOffestspeed = 10;
    	static int speedA = 100;
    	static int Vparameter = 400;
		static boolean lowerVersion = false;
		static boolean midMusic = true;
		static int FrameRate = 10;
		public SetValues() {
			super();
		}
    	
}
