/*
 * Builds and runs the level-select screen: saved per-level records are loaded into totalLevel, and
 * their count decides how many levels show as unlocked. reStart turns that count into menuLevel, a
 * grid of two-digit level labels, "n" for locked cells and "w" for cells past the last level,
 * split into pages of level_vertical_no rows. drawBarrier paints the current page plus whichever
 * neighbour page barrierOffest slides into view, clipping every cell to the menu area. Keys and
 * pointer events move the selection, flip pages by setting barrierOffest, or start a level.
 * logicBarrier, called per frame, eases barrierOffest back to zero with a small bounce.
 */
package iec.zodiac;

import iec.SnowJewel.R;

import java.util.Vector;

import javax.microedition.lcdui.Func;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BarrierMenu {
    static final int BACK = 10;
    static final int MODE_1 = 1;
    static final int MODE_2 = 2;
    static final int MODE_3 = 3;

    /**
     * These defaults are overwritten by loadRes: menuTW becomes the icon strip's full width and
     * menuTH one fifth of its height.
     */
    int menuTW = 72;//关卡菜单的宽度
    int menuTH = 62;//关卡菜单的高度
    int menuStoneW = 34;//关卡菜单上石头的宽度
    int menuStoneH = 24;//关卡菜单上石头的高度
    /** 全部关卡数 */
    byte allLevelNo = 30;
    /** 开到的关卡数 */
    int level=1;
    /** 每行关卡数*/
    byte level_horizontal_no = SetValues.barrierLevel_horizontal_no;
    /** 每页关卡行数*/
    byte level_vertical_no = SetValues.barrierLevel_vertical_no;
    /** 选择了第几个 */
    int selectI = 0;
    /**
     * selectI is an absolute row of menuLevel across all pages, so page p owns rows
     * p*level_vertical_no up to (p+1)*level_vertical_no-1; selectJ is the column within that row.
     */
    int selectJ = 0;
    int selectPage = 0;

    //图形元素
    Vector totalLevel;
    Image barrierNoImg;
    Image menuT;
    Image barrierBackImg;
    int barrierNoW;
    int barrierNoH;

    String menuLevel[][];//关卡编号，"n" 为未开启，"w" 为空位
    //菜单移动偏移
    int barrierOffest = 0;
    /**
     * Per-frame step logicBarrier uses to slide barrierOffest back to 0; with a 240-pixel-wide
     * screen it is 24.
     */
    int offestSpeed = Set.width /10;//偏移速度
    /** 翻页回弹控制 */
    boolean isSecuredZ = false;
    /**
     * isSecuredZ drives the bounce after a slide overshoots from negative to positive, and
     * isSecuredF the one after a slide from positive to negative; while either is set,
     * logicBarrier plays a fixed offset sequence instead of sliding.
     */
    boolean isSecuredF = false;
    /** 所选关卡的设置 */
    int barrierSet[][];

    /**
     * Records must be read before resources are loaded only because reStart does not touch images;
     * both must run before drawBarrier.
     */
    public BarrierMenu(){
        reStart();
        loadRes();
    }
    /**
     * Leaves menuLevel, totalLevel and every image null, so reStart and loadRes must run before
     * this instance is drawn or receives keys.
     */
    public BarrierMenu(int i){
    }
    /**
     * Rebuilds the grid from the record store; each stored record is one unlocked level, so three
     * records unlock levels 1 to 3 and place the cursor on level 3.
     */
    void reStart(){
    	totalLevel = new Vector();
    	readRms();
    	// If readRms fails before adding anything, level is 0 and every cell becomes "n" or "w".
    	level=totalLevel.size();
    	//计算页数
        // 页数=总关卡数/(每页行数*每行关卡数)，有余数则加一
    	int allColumn = allLevelNo / (level_vertical_no * level_horizontal_no) + 
    	(allLevelNo % (level_vertical_no * level_horizontal_no) > 0 ? 1 : 0);
    	// Rows cover every page, so with 4 levels per row and 2 rows per page, 30 levels give 30/8
    	// = 3 remainder 6, hence 4 pages and 8 rows.
    	menuLevel = new String[level_vertical_no * allColumn][level_horizontal_no];
    	for (int i = 0; i < menuLevel.length; i++) {
		for (int j = 0; j < menuLevel[i].length; j++) {
			// The level number of cell (i, j) is level_horizontal_no*i + j + 1, read row by row
			// across all pages.
			if ((level_horizontal_no * i + j + 1) <= level) {
				// Labels are padded to two characters so drawLevel always draws two digit glyphs,
				// and parseInt still reads "05" as 5.
				if ((level_horizontal_no * i + j + 1) < 10) {
					menuLevel[i][j] = "0" + 
					String.valueOf((level_horizontal_no * i + j + 1));
				}
				else {
					menuLevel[i][j] = 
						String.valueOf((level_horizontal_no * i + j + 1));
				}
				// The highest unlocked level gets the initial cursor, and its page becomes the
				// shown page.
				if ((level_horizontal_no * i + j + 1) == level) {
					//将指针指向开到的关卡
					selectPage = (level - 1) / (level_vertical_no * level_horizontal_no);
					selectI = i;
					selectJ = j;
				}
			}
			else if ((level_horizontal_no * i + j + 1) > allLevelNo) {
		    // Cells past allLevelNo on the last page are blanks that drawing and navigation skip.
		    menuLevel[i][j] = "w";
		}
			else {
				// Levels at or below allLevelNo but above the unlocked count are shown locked and
				// cannot be started.
				menuLevel[i][j] = "n";
			}
		}
		}System.out.println("开到的关卡是:"+level);
    }
    //绘制选关界面（Show barrier menu）
   
    void drawBarrier(Graphics g) {
    	// Background and title are drawn before the menu clip is set, so they are never clipped to
    	// the menu area.
    	g.drawImage(barrierBackImg,0,0,0);
        /* draw title */
        int startY = SetValues.barrierY;
        MainCanvas.menu.drawTitle(g, 0, 0, Set.width, startY, 4);
        /**每个菜单显示区域宽度*/
        int startX = 10+5;
        // A page is level_horizontal_no cells of width dw spanning about Set.width-30 pixels, the
        // same distance keyBarrier shifts barrierOffest on a page flip.
        int dw = (Set.width-30)/level_horizontal_no;//差度

        // Centres the icon inside its dw-wide cell.
        startX = startX + ((dw - menuTW) >> 1);

        /* draw menu：绘图层(图片) */
        int dh = menuTH + 3;
        //每列的纵向错位
        int differenceD = 12;
        // Menu area height adds 12 pixels per column after the first, because each column is drawn
        // 12 pixels lower than the one to its left.
        g.setClip(startX, startY, level_horizontal_no*dw, 
        		level_vertical_no * dh+(level_horizontal_no-1)*differenceD);
        int Max;
        // Max is the page count, rounded up as in reStart.
        if ((allLevelNo % (level_vertical_no * level_horizontal_no)) == 0)
		{
			Max = allLevelNo / (level_vertical_no * level_horizontal_no);
		}
		else
		{
			Max = allLevelNo / (level_vertical_no * level_horizontal_no) + 1;
		}
        // k = 0, 1 and 2 stand for the previous, current and next page, each placed one page width
        // apart.
        for (int k = 0; k < 3; k++) {
        // A positive offset shifts pages left and reveals the next page, a negative one reveals
        // the previous page, so the hidden neighbour is not drawn.
        if ((k == 0 && barrierOffest >= 0) || (k == 2 && barrierOffest <= 0)) {
            continue;
        }
        for (int i = 0; i < level_vertical_no; i++) {
            for (int j = 0; j < level_horizontal_no; j++) {
                
            	int i_actual=0;
            	// On the first page the previous page wraps to the last one, matching keyBarrier's
            	// wraparound.
            	if (selectPage == 0 && k == 0) {
            		i_actual = i + (Max + k - 1) * level_vertical_no;
            	}
            	else if(selectPage == Max - 1 && k == 2){
            		// On the last page the next page wraps to page 0, so the rows start at 0.
            		i_actual = i + (k - 1 - 1) * level_vertical_no;
            	}
            	else{
            		i_actual = i + (selectPage + k - 1) * level_vertical_no;
            	}
             if(i_actual<0){
              	continue;
              }
            // Blank cells are left empty.
            if(menuLevel[i_actual][j].equals("w")){
              	continue;
              }
            
            // Subtracting barrierOffest moves every page left as the offset grows, and (k-1)
            // places the neighbour pages one page width away.
            int startX_actual = startX + j * dw - barrierOffest +(k - 1) * dw *level_horizontal_no;
            // Column j is lowered by 12*j pixels, giving the staggered layout the pointer hit test
            // undoes.
            int startY_actual = startY + i * dh + differenceD*j;
            
            /**将当前不显示的所有菜单clip*/
            if (startX_actual < startX) {
                // A cell straddling the left or right edge of the menu area is clipped to the part
                // inside it, so the sliding neighbour pages do not spill over.
                g.setClip(startX, startY_actual, menuTW - (startX - startX_actual), menuTH);
            }
            else if (startX_actual + menuTW > startX+level_horizontal_no*dw) {
                g.setClip(startX_actual, startY_actual, menuTW - (startX_actual + menuTW  
                       - (startX + level_horizontal_no * dw)), menuTH);
            }
            else {
                g.setClip(startX_actual, startY_actual, menuTW, menuTH);
            }

            /* selected menu */
            if (selectI == i_actual && selectJ == j) {
                // menuT is a vertical strip of five frames menuTH high; drawing at y - menuTH*n
                // inside the cell clip shows frame n, here frame 3 for the selected cell and 4
                // otherwise.
                g.drawImage(menuT, startX_actual, startY_actual - menuTH * 3, 0);
            }
            else {
                g.drawImage(menuT, startX_actual, startY_actual - menuTH * 4, 0);
            }

            // Locked cells get frame 0 and no number, and the clip is reset before skipping to the
            // next cell.
            if (menuLevel[i_actual][j].equals("n")){
            	g.drawImage(menuT, startX_actual, startY_actual, 0);
            	g.setClip(startX, startY, level_horizontal_no*dw, 
            		level_vertical_no * dh+(level_horizontal_no-1)*differenceD);
            	continue;
            }
            
            g.drawImage(menuT, startX_actual, startY_actual - menuTH, 0);
            /**画状态*/
            int [] oneLevelNo = (int [])totalLevel.elementAt(i_actual*level_horizontal_no+j);
            if (oneLevelNo[0] == 1) {
            	g.drawImage(menuT, startX_actual, startY_actual - menuTH * 2, 0);
            }
	    /**参数石头*/
            /***************
             * 每第6关的 *
             ******************/
            int offestParamStone = SetValues.barrierOffestParamStone;
            // Every sixth level number (6, 12, 18, ...) takes the stone branch.
            if ((Integer.parseInt(menuLevel[i_actual][j]))%6 == 0 ){
            	/**有石头*/
            	if (oneLevelNo[0] == 100) {
            		g.drawImage(menuT, startX_actual, startY_actual - menuTH * 2, 0);
            		/** 石头想居左，但是比范围小 */
	            		if ((menuTW - menuStoneW) / 2 + startX_actual< startX) {
	                        // The stone rectangle is centred horizontally in the cell, centred
	                        // vertically in the lower third, raised by offestParamStone and
	                        // clipped at the menu area's edges like the cell itself.
	                        g.setClip(startX, startY_actual  + menuTH * 2 / 3 + 
	                        		(menuTH / 3 -menuStoneH) / 2-offestParamStone, 
	                        		menuStoneW, 
	                        		menuStoneH);
	                    }
	                    else if ((menuTW - menuStoneW) / 2 + startX_actual + menuStoneW > 
	                    	startX+level_horizontal_no*dw) {
	                        g.setClip((menuTW - menuStoneW) / 2 + startX_actual,
	                        		startY_actual + menuTH * 2 / 3 + (menuTH / 3 -menuStoneH) / 2-offestParamStone, 
	                        		menuStoneW - ((menuTW - menuStoneW) / 2 + startX_actual + menuStoneW  
	                               	 	- (startX + level_horizontal_no * dw)),
	                               	 	menuStoneH);
	                    }
	                    else {
	                        g.setClip((menuTW - menuStoneW) / 2 + startX_actual, 
	                        		startY_actual + menuTH * 2 / 3 + (menuTH / 3 -menuStoneH) / 2-offestParamStone,
	                        		menuStoneW, menuStoneH);
	             }
            	}
            		//只有第一个石头
            		else if(oneLevelNo[0] != 0 && oneLevelNo[1] == 0){	
            			g.drawImage(menuT, startX_actual, startY_actual - menuTH * 2, 0);
            			 if ((menuTW - Alchemist.elementW)/2 + startX_actual< startX) {
     	                    g.setClip(startX, startY_actual  + menuTH * 2 / 3 + 
     	                   		 (menuTH / 3 - Alchemist.elementH)/2-offestParamStone, 
     	                   		Alchemist.elementW - (startX -((menuTW - Alchemist.elementW)/2 + startX_actual)), 
     	                   		Alchemist.elementH);
     	                }
    			     else if ((menuTW - Alchemist.elementW)/2 + startX_actual + Alchemist.elementW > 
    			     		startX+level_horizontal_no*dw) {
     	                    g.setClip((menuTW - Alchemist.elementW)/2 + startX_actual,
    			     		startY_actual + menuTH * 2 / 3 + (menuTH / 3 - 
    			     	Alchemist.elementH)/2-offestParamStone, 
     	                    		Alchemist.elementW - ((menuTW - Alchemist.elementW)/2 + startX_actual + 
     	                    			Alchemist.elementW  - (startX + level_horizontal_no * dw)),
     	                    			Alchemist.elementH);
     	                }
     	              else {
     	                    g.setClip((menuTW - Alchemist.elementW)/2 + startX_actual, 
     	                    		startY_actual + menuTH * 2 / 3 + (menuTH / 3 - 
     	                    				Alchemist.elementH)/2-offestParamStone,
     	                    				Alchemist.elementW, Alchemist.elementW);
     	                }
     	              int i_element = (oneLevelNo[0]-1)%5;
     	              int j_element = (oneLevelNo[0]-1)/5;
     	            }////两个石头都有
            		else if(oneLevelNo[0] != 0 && oneLevelNo[1] != 0){
            			g.drawImage(menuT, startX_actual, startY_actual - menuTH * 2, 0);
            			 // Records hold two ints, so this places two element-sized slots side by
            			 // side, the pair centred in the cell.
            			 for (int  l = 0 ; l < oneLevelNo.length; l++){
            			     if ((menuTW - Alchemist.elementW * 2)/2 + startX_actual + 
            					 l * Alchemist.elementW < startX){
     	                    g.setClip(startX, startY_actual  + menuTH * 2 / 3 + (menuTH / 3 
     	                   		 - Alchemist.elementH)/2-offestParamStone, 
     	                   		Alchemist.elementW - (startX -((menuTW - Alchemist.elementW * 2)/2 + 
     	                   	startX_actual + l * Alchemist.elementW)), Alchemist.elementH);
     	                }
    			     else if ((menuTW - Alchemist.elementW * 2)/2 + startX_actual + l * 
    			    		 Alchemist.elementW + Alchemist.elementW > startX+level_horizontal_no*dw) {
     	                    g.setClip((menuTW - Alchemist.elementW * 2)/2 + startX_actual + 
     	                    		l * Alchemist.elementW, startY_actual + menuTH * 2 / 3 + 
     	                    		(menuTH / 3 - Alchemist.elementH)/2-offestParamStone, 
     	                    		Alchemist.elementW - ((menuTW - Alchemist.elementW * 2)/2 +
     	                    		startX_actual + l * Alchemist.elementW + 
     	                    				Alchemist.elementW  - (startX + level_horizontal_no * dw)),
     	                    			Alchemist.elementH);
     	                }
     	              else {
     	                    g.setClip((menuTW - Alchemist.elementW * 2)/2 + startX_actual + 
     	                    		l * Alchemist.elementW, startY_actual + menuTH * 2 / 3 + (menuTH / 3 -
     	                    				Alchemist.elementH)/2-offestParamStone, 
     	                    				Alchemist.elementW, Alchemist.elementW);
     	                }
     	              int i_element = (oneLevelNo[l]-1)%5;
     	              int j_element = (oneLevelNo[l]-1)/5;
     	            }
            		}
            	}
            /***************
             * 普通的 *
             ******************/
	    else {
            	// Non-sixth levels use the same centred, edge-clipped stone rectangle.
            	if (startX_actual + (menuTW - menuStoneW) / 2  < startX) {
                    g.setClip(startX, startY_actual + menuTH * 2 / 3 + (menuTH / 3 - 
                    	menuStoneH) / 2-offestParamStone, menuStoneW, menuStoneH);
                }
                else if (startX_actual + (menuTW - menuStoneW) / 2 + menuStoneW > 
                	startX+level_horizontal_no*dw) {
                    g.setClip(startX_actual + (menuTW - menuStoneW) / 2, startY_actual 
                    		+ menuTH * 2 / 3 + (menuTH / 3 -
                        menuStoneH) / 2-offestParamStone, 
                         menuStoneW - (startX_actual +(menuTW - menuStoneW) / 2 + 
                       menuStoneW  - (startX + level_horizontal_no * dw)), menuStoneH);
                }
                else {
                    g.setClip(startX_actual + (menuTW - menuStoneW) / 2, startY_actual + 
                		menuTH * 2 / 3 + (menuTH / 3 - 
                    menuStoneH) / 2-offestParamStone, menuStoneW, menuStoneH);
     	      }
            	}

            // The number is centred in the top seven eighths of the cell and clipped to the whole
            // menu area, since drawLevel sets its own clip per digit.
            drawLevel(g, startX_actual, startY_actual, 
                    menuTW, menuTH * 7 / 8, 
                    menuLevel[i_actual][j], barrierNoW, barrierNoH, barrierNoImg, 
                    startX, startY,level_horizontal_no*dw, 
                    level_vertical_no * dh+(level_horizontal_no-1)*differenceD);
            // Restores the full menu clip before the next cell.
            g.setClip(startX, startY, level_horizontal_no*dw, 
            		level_vertical_no * dh+(level_horizontal_no-1)*differenceD);
            }
        }
        }
      /* clip : full screen */
      MainCanvas.setClipFullScreen(g);

      /* draw softkey */
      MainCanvas.menu.drawSoftkey(g, 0, 1);
      MainCanvas.menu.drawSoftkey(g, 1, 2);
  }
  /**
   * Draws num one glyph per character from noImg, a horizontal strip of ten glyphs each grid
   * pixels wide, indexed by char - '0'.
   */
  public void  drawLevel(Graphics g, int x, int y, int w, int h, String num, 
        		int grid, int height, Image noImg, int rectClipX, int rectClipY, 
        		int rectClipW, int rectClipH) {
        // Centres the whole string: two 10-pixel digits in a 72-wide box start 26 pixels in.
        int startX = x + ((w - num.length() *grid) >> 1);
        int startY = y + ((h - height) >> 1);

        for (int k = 0; k < num.length(); k++) {
            /* draw judge clip */
            int xRight = k * grid + startX + grid < rectClipX + rectClipW ? 
            k * grid + startX + grid : rectClipX + rectClipW;
            // The clip is the intersection of this glyph's cell with the given rectangle, so
            // digits of a half-visible cell are cut at the edge.
            int xLeft = rectClipX > k * grid + startX ? rectClipX : k * grid + startX;
            int yDown = startY + height < rectClipY + rectClipH ? 
            startY + height : rectClipY + rectClipH;
            int yTop = rectClipY > startY ? rectClipY : startY;
            int clipW = xRight - xLeft;
            int clipH = yDown - yTop;
            // A glyph wholly outside the rectangle gets an empty clip instead of a negative size.
            if (clipW < 0) clipW = 0;
            if (clipH < 0) clipH = 0;
            g.setClip(xLeft, yTop, clipW, clipH);
            // Shifting the strip left by digit*grid puts that digit's glyph under the clip; for
            // '7' with grid 10 the strip starts 70 pixels left of the digit slot.
            g.drawImage(noImg, k * grid + startX - (num.charAt(k) - '0') * grid, startY, 0);//这个是最后画上去的
        }
  }

    
    /**
     * Runs only while no drag is in progress; slides barrierOffest towards 0 by offestSpeed per
     * call and, if a step crosses zero, starts a bounce instead of stopping.
     */
    void logicBarrier() {
        if (!GameMID.sc.away) {//未拖动时回弹
            if (isSecuredZ) {
                // Bounce after a rightward overshoot runs 5, -5, 3, -1, then 0; the mirrored
                // sequence below runs -5, 5, -3, 1, then 0.
                if (barrierOffest == 5) {
                    barrierOffest = -5;
                }
                else if (barrierOffest == -5) {
                    barrierOffest = 3;
                }
                else if (barrierOffest == 3){
                    barrierOffest = -1;
                }
                else {
                    barrierOffest = 0;
                    isSecuredZ = false;
                }
            }
            else if (isSecuredF) {
                if (barrierOffest == -5) {
                    barrierOffest = 5;
                }
                else if (barrierOffest == 5) {
                    barrierOffest = -3;
                }
                else if (barrierOffest == -3){
                    barrierOffest = 1;
                }
                else {
                    barrierOffest = 0;
                    isSecuredF = false;
                }
            }
            else if (barrierOffest > 0) {
                // An offset landing exactly on 0 stops without a bounce; with offestSpeed 24, an
                // offset of -210 reaches -18 after eight steps, then +6, which is replaced by 5 to
                // start the bounce.
                barrierOffest = barrierOffest- offestSpeed;
                if (barrierOffest < 0) {
                    barrierOffest = -5;
                    isSecuredF = true;
                }
            }
            else if (barrierOffest < 0){
                barrierOffest = barrierOffest+ offestSpeed;
                if(barrierOffest > 0){
                    barrierOffest = 5;
                    isSecuredZ = true;
                }
            }
        }
    }
  /**
   * Codes 49 to 57 are the MIDP number keys 1 to 9, so 2, 8, 4, 6 and 5 act as up, down, left,
   * right and fire, while 1 and 3 flip pages.
   */
  void keyBarrier(int keyCode) {
    switch (keyCode) {
    // Next page, wrapping from the last page back to page 0.
    case 46:
    case 51:
        int Max;
		if ((allLevelNo % (level_horizontal_no * level_vertical_no)) == 0)
		{
			Max = allLevelNo / (level_horizontal_no * level_vertical_no);
		}
		else
		{
			Max = allLevelNo / (level_horizontal_no * level_vertical_no) + 1;
		}
		selectPage = selectPage + 1;
		if (selectPage > (Max - 1))
		{
			selectPage = 0;
		}
		// The new page is drawn one page width to the right and slides in as logicBarrier returns
		// the offset to 0; adding to the old offset keeps fast repeated flips continuous.
		barrierOffest = -(Set.width -30)+ 
		barrierOffest;
		// A page flip moves the cursor to the page's first cell.
		selectI = selectPage * level_vertical_no;
		selectJ = 0;
                   break;
    // Previous page, wrapping from page 0 to the last page.
    case 47:
    case 49:
        int Max1;
		if ((allLevelNo % (level_horizontal_no * level_vertical_no)) == 0)
		{
			Max1 = allLevelNo / (level_horizontal_no * level_vertical_no);
		}
		else
		{
			Max1 = allLevelNo / (level_horizontal_no * level_vertical_no) + 1;
		}
		selectPage = selectPage - 1;
		if (selectPage < 0)//-1
		{
			selectPage = Max1 - 1;
		}
		barrierOffest = Set.width-30 + barrierOffest;
		selectI = selectPage * level_vertical_no;
		selectJ = 0;
                break;
    case Set.KEY_UP:
    case 50:

        // Moving up from the page's top row wraps to its bottom row, then climbs past blank cells.
        selectI--;
        if (selectI < selectPage * level_vertical_no) {
            selectI = selectI + level_vertical_no;
            // Row 0 of every page is filled, so the climb stops inside the page.
            while(menuLevel[selectI][selectJ].equals("w")){
			selectI--;
			}
        }
        break;

    case Set.KEY_DOWN:
    case 56:

        // Moving down onto a blank cell or past the page's bottom row wraps to the top row.
        selectI++;
        if (selectI < (selectPage + 1) * level_vertical_no) {
            if(menuLevel[selectI][selectJ].equals("w")){
			selectI = selectPage * level_vertical_no;
			break;
			}
        }//判断是不是不显示
        if (selectI >= (selectPage + 1) * level_vertical_no) {
            selectI = selectPage * level_vertical_no;
        }
        break;

    case 52:
    case Set.KEY_LEFT:
        // Horizontal moves are ignored while the pages are sliding; moving left from column 0
        // flips to the previous page.
        if (barrierOffest == 0) {
            selectJ--;
            if (selectJ <  0) {
                keyBarrier(49);
            }
        }

        break;

    case 54:
    case Set.KEY_RIGHT:
        if(barrierOffest == 0){
            selectJ++;
            // Moving right past the last level or past the row's end flips to the next page.
            if ((selectI * level_horizontal_no + selectJ + 1 > allLevelNo ||
                selectJ > menuLevel[selectI].length - 1)) {
                keyBarrier(51);
            }
        }
        break;
        
    case 53:
    case Set.KEY_FIRE:

        // Only an unlocked, non-blank cell can be started, and only once the slide has settled.
        if (!menuLevel[selectI][selectJ].equals("n") && 
        		(barrierOffest == 0)&&!menuLevel[selectI][selectJ].equals("w")) {
            /* draw load */
              MainCanvas.menu.gameMenuStatus = 1;
              // This local level shadows the field, so the unlocked count is left unchanged.
              int level = Integer.parseInt(menuLevel[selectI][selectJ]);
              barrierSet = barrierSet(level);
              //初始化
              GameMID.sc.toFromto = barrierSet[0][0];
              GameMID.sc.gameface = new GameInterface(this,(byte)level);

              GameMID.sc.status = GameMID.sc.Loading;
            }

        break;

    case Set.SOFT_L:
        /* draw welcome */
        GameMID.sc.status = GameMID.sc.MainMenu;
        // The left soft key returns both the canvas and the menu to the main menu.
        MainCanvas.menu.status = MainCanvas.menu.MainMenu;
        break;
	case Set.SOFT_R:
		// The right soft key acts as next page.
		keyBarrier(51);
		break;
		   
        default:
        
                break;
    }
    }

    /**
     * The offset follows the finger: dragging left by 50 pixels gives +50 and reveals the next
     * page.
     */
    public void pointerDragged(int x, int y) {
        GameMID.sc.away = true;
        barrierOffest = GameMID.sc.startX - x;
    }
    /**
     * Records where the press started for drag and release handling; a press on a menu cell while
     * settled moves the selection there.
     */
    public void pointerPressed(int x, int y) {
        GameMID.sc.startX = x;
        GameMID.sc.startY = y;
        /** 查看有没有点击菜单键 */
        if (!MainCanvas.menu.leftKey(x, y) && !MainCanvas.menu.rightKey(x, y)) {
            if (barrierOffest == 0) {//当没有拖动时，只要点击了就切换焦点
                /** 计算点击那个菜单 */
                int startX = 10+5;
                int startY = SetValues.barrierY;
                int dw = (Set.width-30)/level_horizontal_no;//差度
                int dh = menuTH + 3;
                int yp =12;//每个的间隔
                /** 点击在菜单中 */
			if (x >= startX && y >= startY &&
				(x - startX) <= level_horizontal_no * dw  &&
				(y - startY) < level_vertical_no * dh +(level_horizontal_no-1)* yp) {
				// Column comes from x; the row subtracts the column's 12-pixel stagger first, so a
				// press 100 pixels down in column 2 is (100-24)/dh into the grid.
				int tempDW = (x - startX) / dw;
				/** 固定角度下取y值 */
				int tempDH = (y - startY - yp*tempDW) / dh;
				/** 指定操作数组 */
				if (tempDW < level_horizontal_no &&
					tempDH < level_vertical_no) {
					// The row is made absolute by adding the current page's first row.
					selectI = selectPage * level_vertical_no + tempDH;
					selectJ = tempDW;
				}
			}
        }}
    }
    public void pointerReleased(int x, int y) {
    	// A move of less than a quarter screen width is a tap or short drag, and the offset
    	// settles back; a longer one is a swipe that flips the page.
    	if (x - GameMID.sc.startX < Set.width /4 &&
    		x - GameMID.sc.startX > -(Set.width /4)) {
    		barrierOffest = GameMID.sc.startX - x;
    		// Within 10 pixels the offset snaps straight to 0 so a slightly wobbly tap still
    		// counts as settled.
    		if (barrierOffest <= 10 && barrierOffest >= -10) {
                barrierOffest = 0;
    		}
        GameMID.sc.away = false;
    	}
		else {
			GameMID.sc.away = true;
	    }

    	if (GameMID.sc.away) {
    		// Swiping right shows the previous page and swiping left the next one.
    		if (x > GameMID.sc.startX) {
    			keyBarrier(49);
    		}
			else {
				keyBarrier(51);
			}
    	}
      	else if (MainCanvas.menu.leftKey(x, y)) {
        	MainCanvas.menu.playSoundClick();
        	keyBarrier(49);
      	}
      	else if (MainCanvas.menu.rightKey(x, y)) {
        	MainCanvas.menu.playSoundClick();
        	keyBarrier(51);
      	}
      	/** 点击菜单为(已经拖到指定位置) */
	else if (barrierOffest == 0) {
            // The press has already moved the selection, so a release on the same cell starts that
            // level, while a release on another cell does nothing.
            int rx;//判断时的x
            int ry;//判断时的y

            ry = y;
            rx = x;

            /** 计算点击那个菜单 */
            int startX = 10 + 5;
            int startY = SetValues.barrierY;
            int dw = (Set.width - 30)/level_horizontal_no;
            int dh = menuTH + 3;
            int yp =12;//每个的间隔
            /** 点击在菜单中 */
            if (rx >= startX && ry >= startY &&
				(rx - startX) <= level_horizontal_no * dw  &&
				(ry - startY) < level_vertical_no * dh+(level_horizontal_no-1)* yp) {
				int tempDW = (rx - startX) / dw;
				/** 固定角度下取y值 */
				int tempDH = (ry - startY - yp*tempDW) / dh;
				/** 指定操作数组 */
				if (tempDW < level_horizontal_no &&
					tempDH < level_vertical_no) {
					if (selectI == selectPage * level_vertical_no + tempDH &&
						selectJ == tempDW) {
						MainCanvas.menu.playSoundClick();
						keyBarrier(Set.KEY_FIRE);
					}
				}
			}
	}
    }
    
    /**
     * Loads the images and takes the cell size from the icon strip; the background depends on
     * screen size.
     */
    private void loadRes() {
        barrierNoImg = Func.crtImg(R.drawable.barrierno);
        // The digit strip holds ten equal glyphs, so each is one tenth of its width.
        barrierNoW = barrierNoImg.getWidth() / 10;

        barrierNoH = barrierNoImg.getHeight();
        

        menuT = Func.crtImg(R.drawable.barrier_icon);
        menuTW = menuT.getWidth();
        // The icon strip holds five stacked frames, one cell high each.
        menuTH = menuT.getHeight() / 5;
        
        if(Set.width ==240 && Set.height ==400){
        barrierBackImg = Func.crtImg(R.drawable.a_400_barrierback);
        }
        else if((Set.width == 480 && Set.height == 854) ||
        		Set.width ==540*GameMID.dpiScale){
        barrierBackImg = Func.crtImg(R.drawable.a_540_barrierback);
        }
        else {
        barrierBackImg = Func.crtImg(R.drawable.barrierback);
        }
    }
	/**
	 * Drops the three images; loadRes must run again before the next draw.
	 */
	public void setNullRes(){
        	System.out.println("清空barrier的res");
		barrierNoImg = null;
		
		menuT = null;
		barrierBackImg = null;
	}
    /**
     * Status 2 reloads this menu's images; 4 and 5 delegate to the main menu with 4 and 9; other
     * values load nothing.
     */
    void loadRes(int menuStatus) {////////////进入的时候，退出的时候
        switch (menuStatus) {
        case 2:
        /* load resource */
        loadRes();
        break;
        case 4:
            /* load resource */
            MainCanvas.menu.loadRes(4);
            break;
        case 5:
            /* load resource */
            MainCanvas.menu.loadRes(9);
            break;
        }
    }
    /** 空数据 */
		private int[] rmsLevel(){
			// Record written for level 1 when no saved data exists, so one level is always
			// unlocked on first run.
			int[] oneLevel = new int[2];
			oneLevel[0] = 4;/////////////空数据
			oneLevel[1] = 0;/////////////空数据
			return oneLevel;}

		/**
		 * Fills totalLevel with one int[2] per saved level, or creates the store with a single
		 * default record; an exception is printed and whatever records were added so far are kept.
		 */
		public  void readRms(){///////转化为对象
			rms = new IECRecordStore();
			try{
			if(rms.hasRecord(SetValues.Rms_name)){
				/** state,score */
				int temp[][] = rms.readIntArrays(SetValues.Rms_name, 2);
				for (int i = 0; i < temp.length; i++) {
					totalLevel.addElement(temp[i]);
					System.out.println("有数据.数据是第"+i+"个:"+temp[i][0]+":得分:"+temp[i][1]);
				}
			}
			else {//如果没有就存储
				level=1;
				totalLevel.addElement(rmsLevel());
				rms.saveIntArrys
				( SetValues.Rms_name, totalLevel);
				System.out.println("没有数据!!!"+totalLevel.size());
			}
			rms.closeRMS();
			rms = null;
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		/**
		 * Opened per call and set back to null once closed.
		 */
		IECRecordStore rms;
		/**vector：id,int[]*/
		public void setRms(Vector vectorV){
			// vectorV alternates an Integer record id and an int[] to save under it; a trailing
			// unpaired element is ignored because the loop runs size()/2 times.
			if (rms == null){
				rms = new IECRecordStore();
			}
			for (int i = 0 ; i < vectorV.size()/2; i++){
				int recordId = ((Integer)vectorV.elementAt(i*2)).intValue();
				int vectorHp[] = ((int[])vectorV.elementAt(i*2+1));
				rms.saveIntArry(SetValues.Rms_name, recordId,vectorHp);
			}
			rms.closeRMS();
			rms = null;
		}
		/**
		 * Returns the settings table SetBarrier builds for the given level number, using the three
		 * mode constants.
		 */
		public int[][] barrierSet(int barrierNo) {
		  SetBarrier bs = new SetBarrier(MODE_1, MODE_2, MODE_3);
		  return bs.barrierSet(barrierNo);
		}
}
