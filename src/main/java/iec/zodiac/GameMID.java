/*
 * Hosts the game as an Android activity through a MIDlet-style base class: onCreate builds the
 * MainCanvas, hands it to the Display for touch input and nests it in two RelativeLayouts.
 * sizeEvent maps the screen height to the nearest of eight reference heights and fills the static
 * Set and SetValues layout numbers for that size. pauseApp and startApp forward to the canvas, and
 * onKeyDown sends Back presses to whichever game or menu screen is active, or asks whether to
 * exit. The static gm, sc and hr let other classes reach the activity, canvas and UI-thread
 * handler.
 */
package iec.zodiac;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import iec.SnowJewel.R;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class GameMID extends MIDlet{
	/**
	 * Set in onCreate so code without a reference to this activity can reach it.
	 */
	static GameMID gm;
	static MainCanvas sc;
	Display d;
	Activity act;
	/**
	 * Created in onCreate, so it is bound to the thread that runs onCreate.
	 */
	static Handler hr;
	
	/**
	 * Divides the raw screen height in sizeEvent; it stays 1 until set540x960 changes it, so a
	 * later sizeEvent uses that changed value.
	 */
	static float scale=1;
	/**
	 * Reference screen heights; sizeEvent picks one of them as the logical Set.height.
	 */
	static int h1=320;
	static int h2=400;
	static int h3=480;
	static int h4=800;
	static int h5=854;
	static int h6=960;//如:540x960
	static int h7=1280;
	static int h8=1024;
	/**
	 * Ratio of the loaded 540-wide background bitmap's width to 540, used to scale layout values.
	 */
	static float dpiScale=1;
	
	RelativeLayout layout;
	RelativeLayout layoutAll;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gm=this;
		
		hr = new Handler();
		
		d=Display.getDisplay(this);
		sc = new MainCanvas(this);
		// The canvas is created and registered for touch before it is added to the layout tree
		// below.
		d.setTouchView(sc);

		audio=(AudioManager)getSystemService(Context.AUDIO_SERVICE);
		
		// The canvas sits in layout, and layout sits in layoutAll, which becomes the content view.
		layout = new RelativeLayout(this); //新建RelativeLayout
		
		layoutAll = new RelativeLayout(this); //新建RelativeLayout
		
		layout.addView(sc);
		TelephonyManager tm = (TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
		tm.getSimCountryIso();
		layoutAll.addView(layout);
		setContentView(layoutAll);
	}
	public void removeADmob(final boolean isHide){
		  hr.post(new Runnable() {
		  @Override
		  public void run() {
		  } 
		  }); 
	}
	AudioManager audio;
	
	@Override
	protected void destroyApp(boolean arg0) {
		
	}
	@Override
	protected void pauseApp() {
		// Lets the canvas react to the app being paused; startApp below is its counterpart.
		sc.hideNotify();
	}
	@Override
	protected void startApp() {
		sc.showNotify();
	}
	@Override
	protected void sizeEvent() {
		Set.width=getWidth();
		System.out.println("getWidth() "+getWidth());
		System.out.println("getHeight() "+getHeight());
		// Compares each height with the midpoint of two neighbouring reference heights. For
		// example, h=600 is below (480+800)>>1=640, so Set.height becomes 480 and set320x480 runs;
		// h=820 falls in the 800 branch, which sets no extra values.
		int h=(int)(getHeight()/scale);
		// 按高度选择最接近的参考分辨率
		if(h<(h1+h2)>>1){
			Set.height=h1;
			set240x320();
		}else if(h<(h2+h3)>>1){
			Set.height=h2;
			// set240x320 runs first, and the four assignments after it then replace some of its
			// values for the 400-high layout.
			set240x320();
			SetValues.menuStrY=240+100;
			SetValues.vertical_n=11;
			SetValues.startY=32;
			SetValues.barrierLevel_vertical_no=4;
		}else if(h<(h3+h4)>>1){
			Set.height=h3;
			set320x480();
		}else if(h<(h4+h5)>>1){
			Set.height=h4;
		}else if(h<(h5+h6)>>1){
			Set.height=h5;
			set540x960();
		}else if(h<(h6+h7)>>1){
			Set.height=h6;
			set540x960();
		}else if(h<(h7+h8)>>1){
			Set.height=h7;
			set540x960();
		}else{
			Set.height=h8;
			set540x960();
		}
		System.out.println("开始:屏幕的宽高:"+Set.width+":"+Set.height);
	}
	private void set240x320(){
		SetValues.loadbodyW = 8;
		SetValues.loadHeadW = 12;
		SetValues.menuStrY=255;
		SetValues.kuang_offestx = 4;
		SetValues.kuang_offesty = 3;
		SetValues.kuang_jiao_wh = 40;
		//主游戏-----------------------------------------
		SetValues.elementW = 29;
		SetValues.elementH = 29;
		SetValues.startX = 19;
		SetValues.startY = 25;
		SetValues.barrierLevel_horizontal_no=3;
		SetValues.barrierLevel_vertical_no=3;
		SetValues.barrierY=60;
		//胜利画面-----------------------------------------
		SetValues.winLevelX=20;
		SetValues.winElementX=63;
		SetValues.winElementY=52;
		SetValues.winTimeX=53;
		SetValues.winTimeY=67;
		SetValues.winTotalX=63;
		SetValues.winTotalY=85;
		SetValues.winHeightX=101;
		SetValues.winHeightY=102;
		SetValues.winStoneX=50;
		SetValues.winStoneY=137;
		SetValues.winRightX=135;
		SetValues.winRightY=156;
		SetValues.winLeftX=10;
		//---------------------------------------------
		SetValues.vertical_n=9;
		SetValues.diameter=140;
		
		Menu.fontSizeHA=20;
	}
	private void set320x480(){
		SetValues.loadbodyW = 13;
		SetValues.loadHeadW = 16;
		SetValues.menuStrY=240+160;
		SetValues.kuang_offestx = 6;
		SetValues.kuang_offesty = 4;
		SetValues.kuang_jiao_wh = 62;
		//主游戏-----------------------------------------
		SetValues.elementW = 40;
		SetValues.elementH = 40;
		SetValues.startX = 20;
		SetValues.startY = 25;
		SetValues.barrierLevel_horizontal_no=3;
		SetValues.barrierLevel_vertical_no=3;
		SetValues.barrierY=125;
		//胜利画面-----------------------------------------
		SetValues.winLevelX=20;
		SetValues.winElementX=97;
		SetValues.winElementY=78;
		SetValues.winTimeX=80;
		SetValues.winTimeY=101;
		SetValues.winTotalX=97;
		SetValues.winTotalY=129;
		SetValues.winHeightX=154;
		SetValues.winHeightY=155;
		SetValues.winStoneX=79;
		SetValues.winStoneY=193;
		SetValues.winRightX=207;
		SetValues.winRightY=240;
		SetValues.winLeftX=17;
		//---------------------------------------------
		SetValues.diameter=250;
		
		Menu.fontSizeHA=24;
	}
	private void set540x960(){
		// Worked case: a 1080-wide screen with a 540-wide bitmap gives scale 2 and dpiScale 1, so
		// Set.width is 540 and Set.height is getHeight()/2.
		scale=Set.width/540f;
		Set.width=540;
		Set.height=960;
		// The bitmap is decoded only to read its width, which reflects the density the resources
		// load at.
		Bitmap bit=BitmapFactory.decodeResource(getResources(),R.drawable.a_540_mainback);
		dpiScale=bit.getWidth()/540f;
		// Divides out dpiScale so that getHeight()/scale gives a height in the same units as
		// Set.width.
		scale=scale/dpiScale;
		System.out.println("dpiScale = "+dpiScale+";scale = "+scale);
		
		Set.width=(int)(Set.width*dpiScale);
		// Screens up to 480 wide keep the fixed 960 reference height; wider screens use their real
		// height divided by scale.
		if(getWidth()<=480){
		Set.height=(int)(960*dpiScale);
		}else{
			Set.height=(int)(getHeight()/scale);
		}
	//主游戏-----------------------------------------
		SetValues.menuStrY=(int)(750*dpiScale);
		SetValues.elementW = (int)(65*dpiScale);
		SetValues.elementH = (int)(65*dpiScale);
		SetValues.startX = (int)(42*dpiScale);
		SetValues.startY = (int)(158*dpiScale);
		SetValues.barrierY=(int)(250*dpiScale);
		SetValues.diameter=(int)(350*dpiScale);
		Menu.fontSizeHA=(int)(40*dpiScale);
		
		// These multiply whatever values SetValues already holds, from its own initial values or
		// from an earlier set call, rather than fixed numbers.
		SetValues.loadbodyW = (int)(SetValues.loadbodyW*dpiScale);
		SetValues.loadHeadW = (int)(SetValues.loadHeadW*dpiScale);
		SetValues.kuang_offestx = (int)(SetValues.kuang_offestx*dpiScale);
		SetValues.kuang_offesty = (int)(SetValues.kuang_offesty*dpiScale);
		SetValues.kuang_jiao_wh = (int)(SetValues.kuang_jiao_wh*dpiScale);
		SetValues.musicSetW = (int)(SetValues.musicSetW*dpiScale);
		SetValues.stopMenuH = (int)(SetValues.stopMenuH*dpiScale);
		SetValues.barrierOffestParamStone = (int)(SetValues.barrierOffestParamStone*dpiScale);
		SetValues.winLevelX = (int)(SetValues.winLevelX*dpiScale);
		SetValues.winElementX = (int)(SetValues.winElementX*dpiScale);
		SetValues.winElementY = (int)(SetValues.winElementY*dpiScale);
		SetValues.winTimeX = (int)(SetValues.winTimeX*dpiScale);
		SetValues.winTimeY = (int)(SetValues.winTimeY*dpiScale);
		SetValues.winTotalX = (int)(SetValues.winTotalX*dpiScale);
		SetValues.winTotalY = (int)(SetValues.winTotalY*dpiScale);
		SetValues.winHeightX = (int)(SetValues.winHeightX*dpiScale);
		SetValues.winHeightY = (int)(SetValues.winHeightY*dpiScale);
		SetValues.winStoneX = (int)(SetValues.winStoneX*dpiScale);
		SetValues.winStoneY = (int)(SetValues.winStoneY*dpiScale);
		SetValues.winRightX = (int)(SetValues.winRightX*dpiScale);
		SetValues.winRightY = (int)(SetValues.winRightY*dpiScale);
		SetValues.winLeftX = (int)(SetValues.winLeftX*dpiScale);
		SetValues.arrow2W = (int)(SetValues.arrow2W*dpiScale);
		SetValues.arrow2H = (int)(SetValues.arrow2H*dpiScale);
		SetValues.arrowOffest = (int)(SetValues.arrowOffest*dpiScale);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) { 
		System.out.println("event:"+keyCode);
		// Every key, including unhandled ones, returns true, so the system never acts on these key
		// presses.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// During a game, Back acts as the left soft key while playing and as back from the
			// paused state. In mode 2 the choice depends on alchemist2.isStop.
			if(sc.status==sc.Newgame){
				if(sc.gameface.gameState==sc.gameface.gaming){
					sc.gameface.keyInterface(Set.SOFT_L);
				}else if(sc.gameface.gameState==sc.gameface.isStop){
					sc.gameface.back();
				}else if(sc.gameface.gameState==sc.gameface.isMode_2){
					if(sc.gameface.alchemist2.isStop){
						sc.gameface.back();
					}else{
						sc.gameface.keyInterface(Set.SOFT_L);
					}
				}
			}else if(sc.status==sc.MainMenu && MainCanvas.menu.status==MainCanvas.menu.gameBarrier){
				MainCanvas.menu.bm.keyBarrier(Set.SOFT_L);
			}else{
				// Any other screen shows an exit dialog that the user cannot dismiss without
				// choosing Yes or No.
				AlertDialog.Builder builder = new AlertDialog.Builder(this)
						.setIcon(R.drawable.icon)
						.setTitle(getString(R.string.app_name)).setMessage(
								"Do you want to exit?");

				builder.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int whichButton) {
								// finish closes the activity, then the process is killed so no
								// game state stays alive.
								GameMID.this.finish();
								android.os.Process.killProcess(android.os.Process.myPid());
							}
						});
				builder.setNegativeButton("No",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
							}
						});

				builder.setCancelable(false).show(); 					
			}
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			// Flag 5 combines AudioManager.FLAG_SHOW_UI (1) and FLAG_PLAY_SOUND (4), so the volume
			// bar shows and a feedback sound plays.
			audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,AudioManager.ADJUST_LOWER, 5);
			break;

		case KeyEvent.KEYCODE_VOLUME_UP:
			audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,AudioManager.ADJUST_RAISE, 5);
			break;
		}
		return true;
	}
}
