/*
 * Holds shared constants: a default screen size of 480 by 800 and the integer codes that key
 * handling compares against. The codes for soft, fire and direction keys are negative, and the
 * codes for space, delete and letters are positive. This means one int can be tested against both
 * groups without two constants sharing a value.
 */
package iec.zodiac;

public class Set {
  	
	//----------------------------各个界面的显示参数
	static int width  = 480;
	static int height = 800;
	
	//----------------------------虚拟键盘勾码值
	/** LEFT KEY */
    static final int SOFT_L = -6;
    /** RIGHT KEY */
    final static int SOFT_R = -7;
    /** CENTER KEY */
    final static int SOFT_C = -8;
    
    /** FIRE KEY */
    final static int KEY_FIRE		= -5;
    /** UP KEY */
    final static int KEY_UP			= -1;// 上
    /** DOWN KEY */
    final static int KEY_DOWN		= -2;// 下
    /** LEFT KEY */
    final static int KEY_LEFT		= -3;// 左转
    /** RIGHT KEY */
    final static int KEY_RIGHT 	= -4;// 右转
//=========== Key Codes =============

	final static int SOFT_BACK = -11;
    /**
     * Space and delete use their character values, 32 and 8.
     */
    final static int KEY_SPACE      = 32;
    final static int KEY_DEL        = 8;

    /**
     * The LOWER_ constants run from 65 to 90 and the UP_ constants from 97 to 122, one step per
     * letter. A letter's constant therefore equals the first constant of its group plus its place
     * in the alphabet, e.g. LOWER_D = 65 + 3.
     */
    final static int LOWER_A = 65;
    final static int LOWER_B = 66;
    final static int LOWER_C = 67;
    final static int LOWER_D = 68;
    final static int LOWER_E = 69;
    final static int LOWER_F = 70;
    final static int LOWER_G = 71;
    final static int LOWER_H = 72;
    final static int UP_A = 97;
    final static int UP_B = 98;
    final static int UP_C = 99;
    final static int UP_D = 100;
    final static int UP_E = 101;
    final static int UP_F = 102;
    final static int UP_G = 103;
    final static int UP_H = 104;
    final static int UP_I = 105;
    final static int UP_J = 106;
    final static int UP_K = 107;
    final static int UP_L = 108;
    final static int UP_M = 109;

    final static int UP_N = 110;
    final static int UP_O = 111;
    final static int UP_P = 112;
    final static int UP_Q = 113;
    final static int UP_R = 114;
    final static int UP_S = 115;
    final static int UP_T = 116;
    final static int UP_U = 117;
    final static int UP_V = 118;
    final static int UP_W = 119;
    final static int UP_X = 120;
    final static int UP_Y = 121;
    final static int UP_Z = 122;

    final static int LOWER_I = 73;
    final static int LOWER_J = 74;
    final static int LOWER_K = 75;
    final static int LOWER_L = 76;
    final static int LOWER_M = 77;
    final static int LOWER_N = 78;
    final static int LOWER_O = 79;
    final static int LOWER_P = 80;
    final static int LOWER_Q = 81;
    final static int LOWER_R = 82;
    final static int LOWER_S = 83;
    final static int LOWER_T = 84;
    final static int LOWER_U = 85;
    final static int LOWER_V = 86;
    final static int LOWER_W = 87;
    final static int LOWER_X = 88;
    final static int LOWER_Y = 89;
    final static int LOWER_Z = 90;
    public Set() {
		super();
	}

	
}
