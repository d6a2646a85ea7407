/*
 * Runs one fishing fight. onCreate picks a random fish for the current field, point and bait from
 * SQLite, rolls its size, weight and fight power, and reads the player's power, rod, line and
 * hunger plus equipment bonuses. GameView starts a thread when its surface is created; each pass
 * moves the fish's depth (topPos) and horizontal position (leftPos), builds up line strain, draws
 * the frame and paces itself with FrameTimer. A D-pad down press while topPos is past scrollLimit
 * calls catchFish, which opens CatchFish; strain reaching 100 uses up one equipped line and
 * returns to UkiScreen. The sensor callback, the key and touch handlers and the game thread all
 * write the shared fields without locking.
 */
package com.priritia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.File;
import java.util.Calendar;

public class Battle extends Activity implements
SensorEventListener{

	private Context activityContext;

	/**
	 * Fish position in background-bitmap pixels, where larger means shallower: the depth shown is
	 * (backgroundHeight - topPos) / 100 - 2. Reeling raises it and the fish's pulls lower it.
	 */
	int topPos;

	/**
	 * Horizontal centre of the fish in screen pixels. Tilt, the D-pad and fish states 2 and 3
	 * change it, and within 20 px of either edge it adds strain each frame.
	 */
	private int leftPos;
	private int screenHeight;

	// ゲームエンジン
	private static GameView gameView;
	private DatabaseHelper dbHelper;

	// 魚
	private String fishKind;
	private int fishId;
	private int fishTaste;
	private	String fishImage;
	// 大きさ
	private int fishSize = 0;
	// 重量
	private int fishWeight = 0;

	// 地形名
	private String fieldName;
	private String pointName;

	/**
	 * Starts at fishSize * fishPower and is worn down during the fight; its ratio to tension fills
	 * the bar under the fish.
	 */
	private int fightPower;

	/**
	 * If non-null, it is dismissed and cleared when the first frame is drawn.
	 */
	private static ProgressDialog progressDialog;

	private SensorManager sensorManager;
	private float[] rotationMatrix = new float[9];
	private float[] accelValues = new float[3];
	private float[] magValues = new float[3];
	private float[] orientation = new float[3];
	/**
	 * Reset to 0 on each reading, so tilt is always judged against level: more than 10 degrees
	 * either way moves leftPos.
	 */
	private float baseAngle = 0;

	private Vibrator vibrator;

	private int backgroundHeight;
	private int backgroundWidth;

	private int leftLimit;
	private int rightLimit;
	private int bottomLimit;

	int screenWidth;
	/**
	 * 1 turns on the short vibration pulse played while the fish is at a screen edge.
	 */
	private int vibEnabled;

	/**
	 * Current reeling power; it sets how far each reeled frame lifts the fish and it recovers
	 * while the player is not reeling, up to maxPower.
	 */
	private int	myPower;
	private	int maxPower;
	private int	rodPower;
	private int linePower;
	private int hunger;
	private String baitName;

	/**
	 * Scales powers into per-frame pixel steps; for example myPower 820 / 200 gives 4 px per
	 * reeled frame.
	 */
	private static int speedDivisor = 200;

	/**
	 * Floor for the fish's pulls: the fish only lowers topPos while it is above this value, and
	 * otherwise it adds strain.
	 */
	private int	catchThreshold;

	/**
	 * Fixed copy of the starting fightPower, used as the full scale of the fish bar and in the
	 * chance of entering state 5.
	 */
	private int tension;

	/**
	 * Bit 0x01 halves the fish's moves and the power recovery and adds strain; a touch release
	 * clears it.
	 */
	int inputFlags = 0;
	/**
	 * Set from the background height; past this topPos the fish can be landed.
	 */
	int scrollLimit = 0;

	/**
	 * Cleared on back press, catch or line break; this ends the game loop and keeps catchFish from
	 * launching twice.
	 */
	private boolean	running	= true;
	private String lineName;
	private String rodName;
	
	/**
	 * 1 shows the help popup during the fight.
	 */
	int helpFlag = 0;

	/**
	 * Percent bonus on the chance of power recovery: 1 by default, raised by the equipped "other"
	 * item.
	 */
	private int bonusPercent = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// GC実行
		System.gc();
		
		// The bait, line and rod names must be present, because equals is called on baitName here
		// and on lineName and rodName in the game loop.
		Intent intent = getIntent();
		baitName = intent.getStringExtra("BAITNAME");
		lineName = intent.getStringExtra("LINENAME");
		rodName = intent.getStringExtra("RODNAME");
		
		dbHelper = new DatabaseHelper(this.getApplicationContext());
		
		helpFlag = DatabaseHelper.getIniValue(dbHelper, "help");
		
		activityContext = this;
		
		// フォルダの作成
		String dirStr = Environment.getExternalStorageDirectory().toString() + "/" +this.getPackageName() ;
		File dir = new File(dirStr);
		try {
			if(!dir.exists()){
				dir.mkdir();
				Log.i("Error","dir.mkdir:Success");
			}
		} catch(SecurityException e) {
			Log.i("Error","dir.mkdir:Failed");
		}
		// フルスクリーンにしてタイトルなし
		super.onCreate(savedInstanceState);

		gameView = new GameView(this);
		// Must run before setContentView, which the framework requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(gameView);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setTitle(R.string.title_main);

		// 地形の取得
		String[] status = DatabaseHelper.getStatusArray(dbHelper);
		// Indexes 8 and 11 of the status array supply the field and point names used to pick the
		// fish.
		fieldName = status[8];
		pointName = status[11];

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		String	fishSql;
		String[] fishArgs;
		// 安全な魚のＳＱＬ
		fishSql = "select * from FISH inner join FIELD_FISH on FIELD_FISH.name = FISH.fishkind where bait & (select id from ITEM where name = ? ) and livein = ? and point = ? ORDER BY random();";
		fishArgs = new String[] { baitName, fieldName, pointName };
		// 主
		
		if(baitName.equals(this.getString(R.string.item_name_bait_nushi))) {
			// With the special bait the bait filter is dropped, so any fish listed for this field
			// and point can be drawn.
			fishSql = "select * from FISH inner join FIELD_FISH on FIELD_FISH.name = FISH.fishkind where livein = ? and point = ? ORDER BY random();";
			fishArgs = new String[] { fieldName, pointName };
			Cursor	cursor = db.rawQuery(fishSql, fishArgs);
			cursor.moveToFirst();
			if(	!cursor.getString(1).equals(this.getString(R.string.fish_name_nushi))) {
				// 安全な魚のＳＱＬ
				fishSql = "select * from FISH inner join FIELD_FISH on FIELD_FISH.name = FISH.fishkind where livein = ? and point = ? ORDER BY random();";
			}
			cursor.close();
		}
		// At least one row must match, because getString reads the first row without checking what
		// moveToFirst returned. Columns 12 and 13 are this field's size range.
		Cursor	cursor	= db.rawQuery(fishSql, fishArgs);
		cursor.moveToFirst();
		String fish	= cursor.getString(1);
		if(fish ==	""){
			fish = "";
		}
		Log.d("fish", fish);
		int	fieldXsizeRange	= Integer.parseInt(cursor.getString(12));
		int	fieldYsizeRange	= Integer.parseInt(cursor.getString(13));
		cursor.close();
		// The fish row is fetched again by kind to read its base stats.
		Cursor fishCursor = db.rawQuery("select * from FISH where fishkind = ?;", new String[] { fish });
		fishCursor.moveToFirst();
		
		// 基本データの取得
		fishId = Integer.parseInt(fishCursor.getString(0));
		fishKind = fishCursor.getString(1);
		int fxSize = Integer.parseInt(fishCursor.getString(2));
		int fySize = Integer.parseInt(fishCursor.getString(3));

		int fishWRate = Integer.parseInt(fishCursor.getString(4));
		int fishPower = Integer.parseInt(fishCursor.getString(6));
		
		// A non-zero field size range replaces the fish's own minimum and maximum size.
		if(fieldXsizeRange != 0) fxSize = fieldXsizeRange;
		if(fieldYsizeRange != 0) fySize = fieldYsizeRange;
		
		fishTaste = Integer.parseInt(fishCursor.getString(7));
		fishImage = fishCursor.getString(9);
		
		// Size is uniform in [fxSize, fySize). For example, 20 and 50 with random 0.5 give 35;
		// with fishPower 40 fightPower is 1400, and with weight rate 2 fishWeight is 35*35*2 =
		// 2450 plus 0..34.
		fishSize = (int) ((fySize-fxSize) * Math.random()) + fxSize ;
		fightPower = fishSize * fishPower;
		fishWeight = fishSize * fishSize * fishWRate + (int)(Math.random()*fishSize);
		tension = fightPower;

		fishCursor.close();
		
		db.close();
		SQLiteDatabase ms_db = dbHelper.getWritableDatabase();

		ms_db.rawQuery("select * from MYSTATUS where id = 1;", null).close();
		Cursor mc = ms_db.rawQuery("select * from MYSTATUS where id = 1;", null);
		mc.moveToFirst();

		// 0.9までがPow最大値 残りはPowの10％以内で遊ばせる
		myPower = ((int) (Integer.parseInt(mc.getString(3)) * Integer.parseInt(mc.getString(13)) / 100*0.9))+Integer.parseInt(mc.getString(3))/10;
		maxPower = Integer.parseInt(mc.getString(3));

		rodPower = Integer.parseInt(mc.getString(5));
		linePower = Integer.parseInt(mc.getString(6));

		hunger =  mc.getInt(13);
		// Capped at 100 because it scales the power recovery chance in the game loop.
		if(hunger > 100) hunger = 100;

		Log.d("Battle","maxpower:"+maxPower);
		Log.d("Battle","mypower:"+myPower);
		Log.d("Battle","myrod:"+rodPower);
		Log.d("Battle","myline:"+linePower);
		Log.d("Battle","hungry:"+hunger);


		mc.close();
		
		ms_db.close();

		// スクリーンサイズを取得
		WindowManager wm = (WindowManager)getSystemService(WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();

		// 水面 Ｙ座標　幅一杯
		leftLimit = 0+20;
		// Half the screen height plus a tenth; for example 800 gives 480.
		catchThreshold = screenHeight/2 + screenHeight/10;
		rightLimit = (screenWidth-20);
		bottomLimit = screenHeight-20;

		// 加速度センサーによる魚の左右移動制御
		sensorManager =
		(SensorManager)this.getSystemService(Context.SENSOR_SERVICE);

		vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);

		vibEnabled = DatabaseHelper.getIniValue(dbHelper, "vib");
		
		// そうび
		try{
			// とりけし 用具

			int otherID = DatabaseHelper.getEquippedInventoryId(dbHelper, this.getString(R.string.global_item_kind_other));
			String otherName = DatabaseHelper.getInventoryItemStringValue(dbHelper, otherID,"name");

			//　艦リの場合
			if(otherName.equals(this.getString(R.string.item_name_other_magnetickoritorel))){
				// Each named "other" item sets its own recovery bonus; any other item keeps the
				// default of 1.
				bonusPercent = 25;
			}else if(otherName.equals(this.getString(R.string.item_name_other_atomickoritorex))){
				bonusPercent = 50;
			}else if(otherName.equals(this.getString(R.string.item_name_other_spaceykoritoremax))){
				bonusPercent = 75;
			}else if(otherName.equals(this.getString(R.string.item_name_other_fishingservice))){
				bonusPercent = 500;
			}

			Log.d("Battle","釣り接待:"+otherName+":+"+bonusPercent);

			// 本の場合
			int bookID = DatabaseHelper.getEquippedInventoryId(dbHelper, this.getString(R.string.global_item_kind_book));
			String bookName = DatabaseHelper.getInventoryItemStringValue(dbHelper, bookID,"name");

			// The book raises both the cap and the current power, for example 820 to 902 with the
			// 1.1 factor.
			if(bookName.equals(this.getString(R.string.item_name_book_ramen))){
				Log.d("Battle","本:"+bookName+":+"+maxPower+"→"+(int)(maxPower*1.1));
				maxPower = (int)(maxPower*1.1);
				myPower = (int)(myPower*1.1);

			}else if(bookName.equals(this.getString(R.string.item_name_book_sushi))){

				Log.d("Battle","本:"+bookName+":+"+maxPower+"→"+(int)(maxPower*1.15));
				maxPower = (int)(maxPower*1.15);
				myPower = (int)(myPower*1.15);
			}

		}catch(Exception e){
			// 例外処理
			e.printStackTrace();
		}
		
	}

	//Activity resume時の処理
	public void onResume() {
		super.onResume();
		// Sensorからの情報を受け取るlistenerの登録
		sensorManager.registerListener(this,
		sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
		SensorManager.SENSOR_DELAY_GAME);
		sensorManager.registerListener(this,
		sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD),
		SensorManager.SENSOR_DELAY_GAME);
	}

	// Activity end時の処理
	public void onPause() {
		super.onPause();
		// 登録したSensorLisnterを解除
		sensorManager.unregisterListener(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		Thread.interrupted();
	}


	// 端末の「戻る」ボタンを押した場合
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean returnValue;
		// ACTION_DOWNが呼ばれている場合のみ処理
		if(event.getAction() == KeyEvent.ACTION_DOWN){
			// キーの取得
			switch (event.getKeyCode()) {
				// 「戻る」ボタンの場合
				case KeyEvent.KEYCODE_BACK:
					// Stopping the loop before leaving keeps the game thread from drawing after
					// finish.
					running = false;
					startActivity(new Intent(this, UkiScreen.class));
					Log.v("FishStore", "back");
					finish();
					returnValue = true;
					break;
				default:
					returnValue = super.dispatchKeyEvent(event);
					break;
		      }
		} else {
			returnValue = super.dispatchKeyEvent(event);
		}
		return returnValue;
	}

	public void	onConfigurationChanged(Configuration	config)	{
		super.onConfigurationChanged(config);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}
	@Override
	public void onSensorChanged(SensorEvent event) {
	float xtilt = 0;
	switch(event.sensor.getType()) {
	case Sensor.TYPE_ACCELEROMETER:
		// The values are copied so that later events cannot overwrite them before both readings
		// are combined.
		accelValues = event.values.clone();
		break;
	case Sensor.TYPE_MAGNETIC_FIELD:
		magValues = event.values.clone();
		break;
	}
		if (magValues != null && accelValues != null) {
			SensorManager.getRotationMatrix(rotationMatrix,
			null, accelValues, magValues);
				SensorManager.getOrientation(rotationMatrix,
			orientation);

				// Pitch from getOrientation, in whole degrees.
				xtilt = (int)Math.floor(Math.toDegrees(orientation[1]));
				baseAngle = 0;
			}
		// Each event past 10 degrees moves the fish by 1 px, so the speed follows the sensor rate;
		// for example xtilt -15 adds 1. The range here is 0..screenWidth, not the D-pad limits.
		if (xtilt < baseAngle - 10) {
			if (this.leftPos < this.screenWidth) {
				this.leftPos++;
			}
		} else if (xtilt > baseAngle + 10) {
			if (this.leftPos > 0) {
				this.leftPos--;
			}
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only the fish's identity and position are kept; fight values such as fightPower and
		// strain are not.
		outState.putString("fishkind", fishKind);
		outState.putInt("fishsize", fishSize);
		outState.putInt("fishweight", fishWeight);
		outState.putInt("top", topPos);
		outState.putInt("left", leftPos);
		Log.d("Battle","saveInstanceState");
	}
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// This runs after onCreate, so these values replace the newly rolled fish and the random
		// start position that GameView set; a missing key gives -1.
		fishKind = savedInstanceState.getString("fishkind");
		fishSize = savedInstanceState.getInt("fishsize", -1);
		fishWeight = savedInstanceState.getInt("fishweight", -1);
		topPos = savedInstanceState.getInt("top", -1);
		leftPos = savedInstanceState.getInt("left", -1);

	}

	/**
	 * Surface view that owns the game thread: it loads the bitmaps, turns D-pad input into press
	 * flags, and in run moves the fish and strain through a five-state fish state machine, draws
	 * each frame and paces itself, then ends the fight either by breaking the line or through
	 * catchFish.
	 */
	final class GameView extends SurfaceView implements
	SurfaceHolder.Callback, Runnable {

		private Context context = null;
		private Toast toast = null;
		private Thread gameThread;
		private SurfaceHolder surfaceHolder;
		private boolean	leftPressed;
		private boolean	rightPressed;
		private	boolean	upPressed;
		boolean	downPressed;

		private WindowManager windowManager = getWindowManager();
		private Display display = windowManager.getDefaultDisplay();

		/**
		 * Line strain, drawn as a bar of strain percent of the line bitmap's width; at 100 or more
		 * the line breaks.
		 */
		private int strain = 0;

		/**
		 * 1 holds and pulls, 2 slides right, 3 slides left, 4 rushes, and 5 regains fight power.
		 */
		private int fishState = 1;

		private long frameTime;

		private int frameCount = 0;
		/**
		 * Recovery is only allowed while this is 0 or less; it is reset to 0 near the surface and
		 * counts down while reeling.
		 */
		int waitFrames;

		/**
		 * Sign applied to the reeling lift and the strain steps.
		 */
		int moveDir = 1;

		// 背景
		private Bitmap background;
		private GestureDetector gestureDetector;

		// 魚のフレーム
		private Bitmap fishFrame1;
		private Bitmap fishFrame2;
		private Bitmap fishFrame3;
		private Bitmap fishFrame4;
		private Bitmap fishFrame5;
		private Bitmap fishFrame6;

		private Bitmap playerIcon;
		private Bitmap fishIcon;

		Bitmap helpButton;
		Bitmap helpButtonOff;
		
		private Bitmap helpPopup;

		// 横幅
		private int fishWidth;
		// 縦幅
		private int fishHeight;

		private Paint paint	= new Paint();

		private Bitmap lineBitmap;

		private int prevTop;

		private int fishBaseWidth;

		private int fishHalfHeight;

		public	GameView(Context context) {
			super(context);
			this.context = context;
			setFocusable(true);
			requestFocus();

			BitmapFactory.Options bfo = new BitmapFactory.Options();
			// This first decode only reads the bounds and returns no bitmap.
			bfo.inJustDecodeBounds = true;   // true:returns null
			bfo.inPurgeable=true;
			bfo.inPreferredConfig = Bitmap.Config.RGB_565;//16bit必要なら800?600でOOM
			BitmapFactory.decodeResource(context.getResources(), R.drawable.bg_water, bfo);
			// Without scaling, the background keeps its resource pixel size, so topPos and
			// scrollLimit match the bitmap's real rows.
			bfo.inScaled = false;
			bfo.inJustDecodeBounds = false;
			background = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg_water,bfo);

			backgroundWidth = background.getWidth();
			backgroundHeight = background.getHeight();

			// スクロール制限位置
			scrollLimit = backgroundHeight - 300;

			fishFrame1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.droid);
			fishFrame2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.droid2);
			fishFrame3 = BitmapFactory.decodeResource(context.getResources(), R.drawable.droid3);
			fishFrame4 = BitmapFactory.decodeResource(context.getResources(), R.drawable.droid4);
			fishFrame5 = BitmapFactory.decodeResource(context.getResources(), R.drawable.droid5);
			fishFrame6 = BitmapFactory.decodeResource(context.getResources(), R.drawable.droid6);
			
			playerIcon = BitmapFactory.decodeResource(context.getResources(),R.drawable.miniplayer);
			fishIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.minifish);

			helpButton = BitmapFactory.decodeResource(context.getResources(), R.drawable.button_help);
			helpButtonOff = BitmapFactory.decodeResource(context.getResources(), R.drawable.button_help_off);
			
			helpPopup = BitmapFactory.decodeResource(context.getResources(), R.drawable.help_popup);
			
			fishWidth = fishFrame1.getWidth();
			fishHeight = fishFrame1.getHeight();

			lineBitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.line);

			// 初期位置
			leftPos = (int) (Math.random() * display.getWidth());
			// The fish starts in the band from half to five-sixths of the background height.
			topPos = backgroundHeight/2 + (int) (Math.random() * (backgroundHeight/3)) ;

			paint.setColor(Color.BLUE);
			paint.setTextSize(12);

			fishBaseWidth = fishFrame1.getWidth();
			fishHalfHeight = fishFrame1.getHeight()/2;

			surfaceHolder = getHolder();
			surfaceHolder.addCallback(this);

			// Taps and gestures go through GestureListener, which gets this view.
			gestureDetector = new GestureDetector(context, new GestureListener(this));

		}

		public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		}

		public final void surfaceCreated(SurfaceHolder holder) {
			// A new thread starts each time the surface is created; run checks gameThread, so
			// nulling it in surfaceDestroyed ends the loop.
			gameThread = new Thread(this);
			gameThread.start();
		}

		public final void surfaceDestroyed(SurfaceHolder holder) {
			gameThread = null;
		}
		
		// 押し続け表現用
		public final boolean onKeyDown(int keyCode, KeyEvent event) {
			boolean result = true;
			switch (keyCode) {
				case KeyEvent.KEYCODE_DPAD_UP:
					upPressed = true;
					break;
				case KeyEvent.KEYCODE_DPAD_RIGHT:
					rightPressed = true;
					break;
				case KeyEvent.KEYCODE_DPAD_DOWN:
					// Holding down is the reeling input read by run; in the catch zone the press
					// lands the fish at once.
					downPressed = true;
					// Fishcapture
					if(topPos > scrollLimit) catchFish();
					break;
				case KeyEvent.KEYCODE_DPAD_LEFT:
					leftPressed = true;
					break;
				default:
					// Returning false lets unhandled keys reach the activity's normal handling.
					result = false;
					break;
			}
			return result;
		}

		public final boolean onKeyUp(int keyCode, KeyEvent event) {
			boolean result = false;
			switch (keyCode) {
				case KeyEvent.KEYCODE_DPAD_UP:
					upPressed = false;
					result = true;
					break;
				case KeyEvent.KEYCODE_DPAD_RIGHT:
					rightPressed = false;
					result = true;
					break;
				case KeyEvent.KEYCODE_DPAD_DOWN:
					downPressed = false;
					// Fishcapture
					if(topPos > scrollLimit) catchFish();
					result = true;
					break;
				case KeyEvent.KEYCODE_DPAD_LEFT:
					leftPressed = false;
					result = true;
					break;
			}
			return result;
		}
		
		// 押し続け表現用
		public final boolean onKeyLongPress(int keyCode, KeyEvent event) {
			boolean result = true;
			switch (keyCode) {
				case KeyEvent.KEYCODE_DPAD_UP:
					break;
				case KeyEvent.KEYCODE_DPAD_RIGHT:
					rightPressed = true;
					break;
				case KeyEvent.KEYCODE_DPAD_DOWN:
					// Fishcapture
					if(topPos > scrollLimit) catchFish();
					break;
				case KeyEvent.KEYCODE_DPAD_LEFT:
					leftPressed = true;
					break;
				default:
					result = false;
					break;
			}
			return result;
		}

		//左右 + 上下 移動処理
		public final void run() {
			// Seeds the 5 px per frame limiter with the start position.
			prevTop = topPos;
			FrameTimer frameTimer = new FrameTimer();
			frameTimer.update(System.currentTimeMillis());

			// Ends when running is cleared (back, catch or line break) or the surface is
			// destroyed.
			while(running && gameThread	!= null) {

				// 待ち中
				if(topPos	> scrollLimit+50) {
					waitFrames = 0;
				} else {
					// 巻いていない時はパワー回復
					if(!downPressed && waitFrames <= 0) {
						// Chance in percent = (10 + (hunger/2+1)/100*0.9) * (bonusPercent/100+1).
						// Hunger 80 with bonus 1 gives about 10.47%, and bonus 500 gives about
						// 62%. The gain is maxPower/200+1, so 1000 gives 6 (3 when bit 0x01 is
						// set).
						if(myPower < maxPower && (Math.random() * 100) <= (10 + (((hunger/2)+1)/100.0) * 0.9)*(bonusPercent/100.0+1)) {
							if((Battle.this.inputFlags & 0x01) == 1) {
								myPower += (maxPower/speedDivisor+1)/2;
							} else {
								myPower += (maxPower/speedDivisor+1);
							}
						}
						// やってるっぽく表現
						if(strain > 0) strain -= 1*2;
		
					} else {
						// Lift is the whole pixels of myPower / 200 minus fishWeight / 3000. For
						// example, 820 and 2450 give +4; a 9000 weight gives 4 - 3 = +1.
						topPos += (int) (myPower / (float) speedDivisor) * moveDir - (fishWeight/3000);
						// 1% chance per frame of draining fightPower, only while the result stays
						// above 100.
						if((fightPower - (myPower/200)) > 100 && Math.random() * 100 > 99) {
							fightPower -= (myPower/200);
						}
						if((myPower - (myPower/200)) > 200 && Math.random() * 100 > 50) {
							myPower -= 1;
						}

						// 引っ張る力より糸から弾性力の方が強い時
						if(Math.random() * fightPower <= myPower/10) {
							topPos += (int) (Math.ceil(myPower / (float) speedDivisor) + 1) * moveDir;
						} else {
							if((float)(Math.random() * 100) >= linePower * 2){
								strain += moveDir;
							}
						}

						if(waitFrames > 0) waitFrames--;
					}

					// 左へ移動
					if(leftPressed && leftPos > leftLimit)
					leftPos -= 1;

					// 右へ移動
					if(rightPressed && leftPos < rightLimit)
					leftPos += 1;
				}
				int top = topPos;
				// Vibrator pattern: wait 10 ms, then vibrate 10 ms, played once.
				long[]  pattern = {
				        10, 10
				    };

				// The fish tires by 1 on about 20% of frames.
				if(Math.random() * 100 > 80 && fightPower > 0) {
					fightPower -= 1;
				}

				int fishmove;
				int fishrush;

				// fishmove divides as integers first: fightPower 1400 and rodPower 10 give 7 *
				// 10/20 = 3.5, so 4. fishrush stays in doubles: 1400*3*0.5/200*0.5 = 5.25, so 6. A
				// higher rodPower weakens both moves.
				fishmove = (int) Math.ceil((fightPower/speedDivisor)*(20.0-rodPower)/20.0);
				fishrush = (int) Math.ceil(fightPower*3.0*(20.0-rodPower)/20.0/speedDivisor*(20.0-rodPower)/20.0);
				
				// Bit 0x01 halves both moves, adds 3 strain while strain is at most 60, and drains
				// 1 fightPower.
				if((inputFlags & 0x01) == 1) {
					fishmove /= 2;
					fishrush /= 2;
					if(strain <= 60) {
						strain += 3;
					}
					if(fightPower > 0) {
						fightPower -= 1;
					}
				}




				// A weakened fish enters state 5 with chance about 2/tension per frame, for
				// example about 0.14% when tension is 1400.
				if(fightPower < 110 && Math.random() * tension < 2) {
					fishState = 5;
				}



				switch(fishState) {

				// Stand
				case 1:

					// Stand: the fish pulls down by fishmove, with 1 px more on 10% of frames when
					// fightPower is under 100. At the floor it adds 3 strain instead.
					if(topPos>catchThreshold) {
						topPos -= fishmove;
						if(fightPower < 100 && Math.random() * 100 > 90) {
							topPos -= 1;
						}
					} else {
						strain += 3;
					}
					double rand = Math.random() * 100;
					// About 10% each go to 2 or 3 and about 3% to the rush. Values of exactly 0,
					// 10 or 20 keep the fish in state 1.
					if(rand > 0 && rand < 10) {
						fishState = 2;
					} else if(rand > 10 && rand < 20) {
						fishState = 3;
					} else if(rand > 97) {
						fishState = 4;

					}
					break;
				case 2:
					if(topPos>catchThreshold) {
						topPos -= fishmove;
						if(leftPos < rightLimit) {
							// The sideways step is fightPower / 200; the three listed rods cap it
							// at 10 px.
							int mvpx = fightPower/speedDivisor;
							// 竿 スリ付き
							if(rodName.equals(getString(R.string.item_name_rod_turisennin)) || rodName.equals(getString(R.string.item_name_rod_oparts)) || rodName.equals(getString(R.string.item_name_rod_ayu))){
								if(mvpx > 10){
									Log.d("Battle","竿特種効果");
									mvpx = 10;
								}
							}
							if(mvpx > 0) Log.d("Battle","Slide:"+mvpx);
							leftPos += mvpx;

						}
					} else {
						strain += 3;
					}
					// Each slide state returns to 1 with a 10% chance per frame.
					if(Math.random() * 100 < 10) {
						fishState = 1;
					}
					break;
				case 3:
					if(topPos>catchThreshold) {
						topPos -= fishmove;
						if(leftPos > leftLimit) {
							int mvpx = fightPower/speedDivisor;
							// 竿 スリ付き
							if(rodName.equals(getString(R.string.item_name_rod_turisennin)) || rodName.equals(getString(R.string.item_name_rod_oparts)) || rodName.equals(getString(R.string.item_name_rod_ayu))){
								if(mvpx > 10){
									Log.d("Battle","竿特種効果"+mvpx);
									mvpx = 10;
								}
							}
							if(mvpx > 0) Log.d("Battle","Slide:"+mvpx);
							leftPos -= mvpx;
						}
					} else {
						strain += 3;
					}
					if(Math.random() * 100 < 10) {
						fishState = 1;
					}
					break;
				// Rush
				case 4:
					if(topPos>catchThreshold) {
						// Rush: the fish pulls down by the larger fishrush. At the floor it adds 4
						// strain, or a net 1 while up is held.
						topPos -= fishrush;
					} else {
						strain += 4;
					if(upPressed) {
						strain -= 3;
					}
					}
					// ラッシュを続けるのは難しい
					if(fightPower > 0) {
						fightPower -= 2;
					}

					// The rush ends with chance about 10/fightPower, and always once fightPower is
					// 10 or less.
					if(Math.random() * fightPower < 10) {
						fishState = 1;
					}
					break;
				// Finish
				case 5:
					// The fish regains 2 per frame until it reaches half of tension, then goes
					// back to state 1; the bar shows cyan meanwhile.
					if(fightPower < tension/2) {

						fightPower += 2;
					} else {
						fishState = 1;
					}
					break;
				}

				// At either edge the phone vibrates if enabled and strain rises by 3; the tunawire
				// line takes 1 back on half the frames.
				if(leftPos > screenWidth-20)
				{
					if(vibEnabled == 1) vibrator.vibrate(pattern,-1);

					strain += 3;
					if(lineName.equals(getString(R.string.item_name_line_tunawire))){
						if(Math.random() * 100 > 50) strain-=1;

					}
				}
				else if(leftPos < 20)
				{
					if(vibEnabled == 1) vibrator.vibrate(pattern,-1);

					strain += 3;
					if(lineName.equals(getString(R.string.item_name_line_tunawire))){
						if(Math.random() * 100 > 50) strain-=1;

					}
				}
				// These only log; a negative move pushes the fish up instead of down.
				if(fishmove < 0) {
					Log.d("Battle","fish fishmove minus!!!!!!!!!!!"+fightPower);
				}
				if(fishrush < 0) {
					Log.d("Battle","fish fishrush minus!!!!!!!!!!!"+fightPower);
				}

				// リミッター
				int pdist = prevTop - topPos;
				if(pdist > 5) {
					topPos = prevTop - 5;
				}
				if(pdist < -5) {
					topPos = prevTop + 5;
				}

				Canvas	canvas	= getHolder().lockCanvas();
				Paint c_paint = new Paint();
				// lockCanvas can return null, for example while the surface is not ready; drawing
				// is then skipped but the simulation and pacing go on.
				if(null	!= canvas) {

					if(progressDialog != null) {
						progressDialog.dismiss();
						progressDialog = null;
					}

					canvas.drawColor(Color.WHITE);
					// スクロールサイズ反映
					Rect bgRect1 = new Rect(0, topPos - screenHeight/2, backgroundWidth, topPos + screenHeight/2);
					Rect bgRect2 = new Rect(0, 0, screenWidth, screenHeight);
					canvas.drawBitmap(background, bgRect1, bgRect2, null);


					Rect lineRect1 = new Rect(0, 0, (int)(lineBitmap.getWidth()*(strain/100.0)), lineBitmap.getHeight());
					Rect lineRect2 = new Rect(0, screenHeight-60, (int)(lineBitmap.getWidth()*(strain/100.0)), screenHeight-60+lineBitmap.getHeight());

					canvas.drawBitmap(lineBitmap, lineRect1, lineRect2, null);

					
					fishHeight = fishFrame1.getHeight();
					fishWidth = fishFrame1.getWidth();

					// Drawing scale from size: 35 gives 0.7 of the bitmap.
					float sizef = fishSize/50.0f;

					Rect fishRect1 = new Rect(0, 0, fishWidth, fishHeight);
					Rect fishRect2 = new Rect(leftPos-(int)(fishWidth*sizef/2) , screenHeight/2-(int)(fishHeight*sizef/2), leftPos+(int)(fishWidth*sizef/2), screenHeight/2 + (int)(fishHeight*sizef/2));


					c_paint.setAlpha(100);
					c_paint.setAntiAlias(true);//アンチエイリアス
					// A pdist of 0 or more means the fish held or pulled this frame, which shows
					// frames 1 and 3; otherwise it shows frames 2 and 4, picked at random for
					// flicker.
					if(pdist >= 0) {
						if(Math.random() * 100 > 50)
							canvas.drawBitmap(fishFrame1, fishRect1, fishRect2, c_paint);
						else
							canvas.drawBitmap(fishFrame3, fishRect1, fishRect2, c_paint);

						c_paint.setColor(Color.argb(150,255,255,100));

						canvas.drawLine(leftPos, screenHeight/2-(int)(fishHeight*sizef/2)/2, screenWidth/2, backgroundHeight-topPos + 200,c_paint);

					} else {
						if(Math.random() * 100 > 50)
							canvas.drawBitmap(fishFrame2, fishRect1, fishRect2, c_paint);
						else
							canvas.drawBitmap(fishFrame4, fishRect1, fishRect2, c_paint);

						c_paint.setColor(Color.argb(150,255,255,100));

						canvas.drawLine(leftPos, screenHeight/2+(int)(fishHeight*sizef/2)/2, screenWidth/2, backgroundHeight-topPos + 200,c_paint);

					}

					Paint power_paint = new Paint();
					power_paint.setColor(Color.BLACK);

					//Power
					power_paint.setColor(Color.BLACK);
					// The bar is maxPower/30 px wide and the green part is myPower/maxPower of it;
					// 902 and 820 give 30 and 27 px.
					canvas.drawRect(new Rect(30, (screenHeight/2 + 90-3), 30 + maxPower/30, (screenHeight/2 + 93-3)), power_paint);
					power_paint.setColor(Color.GREEN);
					canvas.drawRect(new Rect(30, (screenHeight/2 + 90-3), 30 + (int)((maxPower/30) * (myPower/(float)maxPower)), (screenHeight/2 + 93-3)), power_paint);

					//Tension
					Paint t_paint = new Paint();
					t_paint.setColor(Color.BLACK);

					canvas.drawRect(new Rect(leftPos-(int)(fishWidth*sizef/2), screenHeight/2+(int)(fishHeight*sizef/2)+10, leftPos-(int)(fishWidth*sizef/2)+(int) (fishWidth * sizef), screenHeight/2+(int)(fishHeight*sizef/2)+13), t_paint);

					// Parring時
					if(fishState == 5) {
						t_paint.setColor(Color.CYAN);
					}else{
						t_paint.setColor(Color.GREEN);
					}

					// The fill is fightPower/tension of the fish's drawn width.
					canvas.drawRect(new Rect(leftPos-(int)(fishWidth*sizef/2), screenHeight/2+(int)(fishHeight*sizef/2)+10, leftPos-(int)(fishWidth*sizef/2)+(int) (fishWidth * sizef * (fightPower/(float)tension)), screenHeight/2+(int)(fishHeight*sizef/2)+13), t_paint);



					// 文字関係
					Paint text_paint = new Paint();
					text_paint.setAntiAlias(true);

					long time = System.currentTimeMillis();

					// Fish
					canvas.drawBitmap(fishIcon,30,(float)(screenHeight/2) * topPos/(backgroundHeight-screenHeight/2-50) + 50,text_paint);
					// Player
					canvas.drawBitmap(playerIcon,30,50+screenHeight/2,text_paint);

					// MeterCounterDepth
					int red = 255-(int) (((float)topPos / (backgroundHeight-screenHeight/2-50) * 255.0f));

					// The depth text is red only while topPos is within roughly the first 22% of
					// that range; otherwise it is black.
					if(red < 200) red = 0;

					text_paint.setColor(Color.argb(255, red, 0, 0));

					// 深さ表示
					String distance = String.valueOf((backgroundHeight-topPos)/100-2);
					
					canvas.drawText(distance+"M", 5, (float)(screenHeight/2) * topPos/(backgroundHeight-screenHeight/2-50) + 60, text_paint);
					
					
					// 説明
					if(helpFlag == 1){
						canvas.drawBitmap(helpButton,screenWidth- helpButton.getWidth()*2,helpButton.getHeight()/2, null);

						canvas.drawBitmap(helpPopup,helpPopup.getWidth()/5,0, null);	

						text_paint.setARGB(255, 0, 0, 0);
						text_paint.setAntiAlias(true);

						// 通常
						if(strain < 50 && leftPos < screenWidth-20 && leftPos > 20){
	

							canvas.drawText(getString(R.string.help_Battle_reeling1),helpPopup.getWidth()/5+20, 30, text_paint);
							canvas.drawText(getString(R.string.help_Battle_reeling2),helpPopup.getWidth()/5+20, 60, text_paint);

						}else if(strain >= 50 && leftPos < screenWidth-20 && leftPos > 20){

							canvas.drawText(getString(R.string.help_Battle_stopreeling1),helpPopup.getWidth()/5+20, 30, text_paint);
							canvas.drawText(getString(R.string.help_Battle_stopreeling2),helpPopup.getWidth()/5+20, 60, text_paint);
	
							
						}else if(leftPos >= screenWidth-20){

							canvas.drawText(getString(R.string.help_Battle_leanphoneleft1),helpPopup.getWidth()/5+20, 30, text_paint);
							canvas.drawText(getString(R.string.help_Battle_leanphoneleft2),helpPopup.getWidth()/5+20, 60, text_paint);
							canvas.drawText(getString(R.string.help_Battle_leanphoneleft3),helpPopup.getWidth()/5+20, 90, text_paint);

						}else if(leftPos <= 20){

							canvas.drawText(getString(R.string.help_Battle_leanphoneright1),helpPopup.getWidth()/5+20, 30, text_paint);
							canvas.drawText(getString(R.string.help_Battle_leanphoneright2),helpPopup.getWidth()/5+20, 60, text_paint);
							canvas.drawText(getString(R.string.help_Battle_leanphoneright3),helpPopup.getWidth()/5+20, 90, text_paint);

						}
					}else{
						canvas.drawBitmap(helpButtonOff,screenWidth- helpButton.getWidth()*2,helpButtonOff.getHeight()/2, null);
					}

					frameTime	= time;
					getHolder().unlockCanvasAndPost(canvas);
				}
				prevTop = topPos;
				// Below the breaking point, the thread sleeps in 1 ms steps until FrameTimer
				// reports that the frame time has passed.
				if(strain	< 100) {
					frameCount++;
					while(true) {
						if(frameTimer.isElapsed(System.currentTimeMillis())) {
							break;
						} else {
							try {
								Thread.sleep(1);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
				} else {

					// The line breaks: one equipped line is used up. When none are left, the item
					// is removed and its spec is taken off the "line" status.
					int line_id = DatabaseHelper.getEquippedInventoryId(dbHelper, getString(R.string.global_item_kind_line));
					DatabaseHelper.addInventoryValue(dbHelper, line_id, "quantity", -1);
					if(DatabaseHelper.getInventoryQuantity(dbHelper, line_id) <= 0) {
						int ol_spec = DatabaseHelper.getInventoryItemIntValue(dbHelper, line_id, "spec");
						DatabaseHelper.removeInventoryItem(dbHelper, line_id);
						DatabaseHelper.addStatusValue(dbHelper, "line", -ol_spec);
					}
					running = false;
					// This runs on the game thread, and break leaves the loop right after finish.
					Intent	intent	= new Intent(Battle.this, UkiScreen.class);

					startActivity(intent);
					finish();
					break;
				}
			}
		}

		// タッチ
		public final boolean onTouchEvent(MotionEvent event) {
			// The gesture detector sees every event first; a release clears inputFlags.
			gestureDetector.onTouchEvent(event);
			switch(event.getAction()) {
			case MotionEvent.ACTION_DOWN:

				break;
			case MotionEvent.ACTION_UP:
				inputFlags = 0;
				break;
			}
			return true;
		}
		
		// CatchFIsh
		public final void catchFish() {

			// 日付のフォーマット
			Calendar	calendar	=	Calendar.getInstance();
			String month;
			if((calendar.get(Calendar.MONTH)+1) <	10)	{
				month =	"0"	 + String.valueOf(calendar.get(Calendar.MONTH)+1);
			}
			else	{
				month =	String.valueOf(calendar.get(Calendar.MONTH)+1);
			}
			String date;
			if(calendar.get(Calendar.DATE) <	10)	{
				date = "0" + String.valueOf(calendar.get(Calendar.DATE));
			}
			else	{
				date = String.valueOf(calendar.get(Calendar.DATE));
			}
			String hour;
			if(calendar.get(Calendar.HOUR_OF_DAY) <	10)	{
				hour = "0" + String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
			}
			else	{
				hour = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
			}
			String min;
			if(calendar.get(Calendar.MINUTE) <	10)	{
				min	= "0" +	String.valueOf(calendar.get(Calendar.MINUTE));
			}
			else	{
				min	= String.valueOf(calendar.get(Calendar.MINUTE));
			}
			String second;
			if(calendar.get(Calendar.SECOND) <	10)	{
				second = "0" + String.valueOf(calendar.get(Calendar.SECOND));
			}
			else	{
				second = String.valueOf(calendar.get(Calendar.SECOND));
			}
			// Catch time as yyyy/MM/dd HH:mm with zero-padded fields.
			String dateStr = String.valueOf(calendar.get(Calendar.YEAR)) + "/"	+ month + "/" +	date + " " + hour + ":"	+ min;
			// Key down, up and long press can all call this; running lets only the first call
			// launch CatchFish.
			if(running) {
				Toast.makeText(getApplicationContext(),getString(R.string.toast_Battle_catchfish),Toast.LENGTH_LONG).show();
				Intent	intent	= new Intent(Battle.this, CatchFish.class);
				intent.putExtra("FISHKIND",fishKind);
				intent.putExtra("FISHSIZE",fishSize);
				intent.putExtra("FISHWEIGHT",fishWeight);
				intent.putExtra("FISHID",fishId);
				intent.putExtra("FISHTASTE",fishTaste);
				intent.putExtra("FISHIMAGE",fishImage);
				intent.putExtra("FISHFIELD",fieldName);
				intent.putExtra("FISHPOINT",pointName);
				intent.putExtra("FISHNBAIT",baitName);
				intent.putExtra("FISHDATE",dateStr);
				if(running) startActivity(intent);
				running = false;
				finish();
			}

		}

	}

}
