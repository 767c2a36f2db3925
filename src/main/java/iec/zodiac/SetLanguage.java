/*
 * Holds the display texts as instance fields: labels for name and score, the about text, the help
 * text and a screen-orientation warning. Code must create an instance to read them.
 */
package iec.zodiac;

public class SetLanguage {
	//----------------------------输入要显示的文字内容
    // Language-dependent begin
    String name = "NAME";
    String score = "SCORE";
    /**
     * The text carries its own line breaks as \n between its parts.
     */
    String aboutStr = "Snow Jewel: Artic Treasure v1.0" +
    		 "\nCopyright, 2015\nFoxglove Play Studio"
    		 +"\nwww.foxglove.example" +
    		 "\nAll rights reserved.\nFor feedback:"+
    				 "\ntell_us@foxglove.example";
    /**
     * The help text is one string built from sentence pieces, with \n and \n\n separating the
     * description, instructions and controls blocks.
     */
    String helpStr = "Encover the treasure of unique fun with " +
    		"this classic Jewel game in an artic winter setting! " +
    		"With enhanced gameplay and charming special effects. " +
    		"Careful! Its intriguing challenge can be addictive!"+
    		"\n" +
    				"\nInstructions:\n" +
					"Game objective is to align 3 of the same Jewel in a row "+
					"to power the corresponding symbols at the bottom of the " +
					"screen, within the designated timeframe. Time left is " +
					"indicated by the time bar at top of the screen. " +
					"Once all symbols are filled, you progress to next level. " +
					"In later levels, some of the Jewel combinations contribute " +
					"to decreasing the fill of the symbol, so be careful!"+
    				"\n\n" +
    				"Controls:\n" +
    				"Just tap and swipe the desired gingerbread " +
    				"up, down, left, right. and potentially swop it with the " +
    				"neighbouring element with the Up(2), Down(8), " +
    				"Left(4), Right(6) keys. \n"
    		;
    
    String vScreenTip = "This game doesn\u2019t support horizontal screen mode, "
    			+ "please change to vertical screen mode.";
}
