/*
 * Runs the fishing screen. onCreate prepares a storage directory, shows a loading spinner,
 * installs a FishingView and loads the player's stats from row 1 of MYSTATUS; FishingView then
 * draws the scene on its own thread once its surface exists. Each frame moves the view's fishY
 * according to moveDirection, scrolls the water background around it, and draws the fish, gauges,
 * debug text and a depth marker; the first frame that gets a canvas dismisses the spinner. The
 * shared running flag ends the loop: the back key, catchFish and a full catch bar each clear it,
 * start another activity and finish this one.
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
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.File;

public class turiba_map extends Activity {
	FishingView fishingView;
	private Thread thread;
	/**
	 * Read by the drawing thread on every pass and cleared from other code paths, hence volatile.
	 * Once it is false the frame loop exits and catchFish does nothing.
	 */
	volatile boolean running = true;
	int frameDelay = 200;
	/**
	 * Pixel size of the unscaled water background, set in the FishingView constructor. mapHeight
	 * feeds the depth readout, the catch threshold and the marker position.
	 */
	int mapWidth;
	int mapHeight;
	/**
	 * Display size read in onCreate after FishingView is built. The view's constructor does not
	 * read these fields; it uses its own display reference.
	 */
	int screenWidth;
	int screenHeight;
	String moveDirection; //fishの移動方向
	String fishKind;		//魚の名前
	/**
	 * The outer fishY and playerX are set in onCreate, but FishingView declares its own fishY and
	 * playerX, and all of the view's drawing and key code uses those.
	 */
	int fishY;			//魚のY座標
	int fishId;			//魚のID
	int playerX; 		//プレイヤーのX座標
	int fishSize;
	int fishWeight;
	
	/**
	 * Static so the drawing thread can reach it. It is nulled after the first dismissal so later
	 * frames skip it.
	 */
	private static ProgressDialog progressDialog;

	int maxX;
	int maxY;
	int fishTaste;
	int fishPower;
	int playerPower;
	/**
	 * Divisor of the fish gauge's fill ratio, fishPower/previousFishY.
	 */
	int previousFishY;
	int maxPower; //最大のパワー
	int rodStrength; //竿の強度
	int reelSpeed; 	//リールの高速さ
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Creates <external storage>/<package name> if absent. A SecurityException from the
		// existence check or from mkdir is caught and logged.
		String saveDir = Environment.getExternalStorageDirectory().toString() + "/" + getPackageName();
        File f = new File(saveDir);
		     // 保存先ディレクトリがなければ作る
        try {
        	if (!f.exists()) {
        		f.mkdir();
        		Log.i("Error", "dir.mkdir:Success");
        	}
        	
        } catch (SecurityException e) {
        	Log.i("Error", "dir.mkdir:Failed");
        }
     
		super.onCreate(savedInstanceState);
		    // The spinner stays up until the drawing thread first obtains a canvas and dismisses
		    // it.
		    progressDialog = new ProgressDialog(this);
		    progressDialog.setMessage("\u8aad\u307f\u8fbc\u307f\u4e2d...");
		    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		    progressDialog.show();
		   // バックグラウンドでロジックを実行
		  thread= new Thread();
          thread.start();

          
		// The constructor decodes every bitmap and sets mapWidth and mapHeight before
		// setContentView runs.
		fishingView = new FishingView(this);
		setContentView(fishingView);
		setTitle(R.string.title_main);
		
		
		//プレイヤーのステータス取得
		DatabaseHelper helper = new DatabaseHelper(getApplicationContext());
		SQLiteDatabase db = helper.getWritableDatabase();
		String table="MYSTATUS";
		String sql = "select * from "+table+" where id = 1;";
		Cursor cursor = db.rawQuery(sql, null);
		cursor.close();
		sql = "select * from "+table+" where id = 1;";
		cursor = db.rawQuery(sql, null);
		cursor.moveToFirst();
		
		// Columns 2, 3, 5 and 6 are read as text and parsed to ints. If row id 1 is absent,
		// moveToFirst leaves the cursor unpositioned and getString throws; non-numeric text throws
		// NumberFormatException.
		playerPower = Integer.parseInt(cursor.getString(2));
		maxPower = Integer.parseInt(cursor.getString(3));
		rodStrength = Integer.parseInt(cursor.getString(5));
		reelSpeed = Integer.parseInt(cursor.getString(6));
		
		cursor.close();
		db.close();
		
		//スクリーンサイズを取得
		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        
        playerX = 20;
        
        // Starts the outer fishY a tenth of the screen below centre, e.g. height 800 gives 400 +
        // 80 = 480.
        fishY = screenHeight/2+screenHeight/10;
        
        // Keeps a 20-pixel margin from the right and bottom edges, e.g. 480x800 gives maxX 460 and
        // maxY 780.
        maxX = screenWidth - 20;
        maxY = screenHeight - 20;
        
	}
	protected void onDestroy() {
		super.onDestroy();
		Thread.interrupted();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean result = true;
		// Back on key-down clears running so the drawing loop stops, opens the title screen and
		// finishes. The event is consumed because result stays true.
		if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			//戻るボタン
            //物理ボタンが押されたら実行したい処理
            running = false;
            Intent intent = new Intent(this, title.class);
            
            startActivity(intent);
            Log.v("FishStore", "back");
            finish();
        } else {
            result =  super.dispatchKeyEvent(event);
        }
		return result;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig){
	     super.onConfigurationChanged(newConfig);
	}
	/**
	 * SurfaceView that draws on a worker thread started in surfaceCreated and joined in
	 * surfaceDestroyed. Its key and touch handlers run on the UI thread and change fields the loop
	 * reads each frame.
	 */
	final class FishingView extends SurfaceView
	implements SurfaceHolder.Callback,Runnable{
		private Context context=null;
		private Toast toast=null;
		
		/**
		 * Catch progress in percent. It sets the filled width of the catch bar, and at 100 or more
		 * the loop ends the session.
		 */
		int fishBoxLeft = 0;
		int fishBoxTop = 1;
		
		//スクリーン関係
	    WindowManager wm =getWindowManager();
	    Display disp = wm.getDefaultDisplay();
	    
	    /**
	     * Incremented once per frame while fishBoxLeft is below 100.
	     */
	    int missCount = 0;
	    int speedLevel = 1;
	    
	  //描画に使う
		Paint paint = new Paint();
		
		//背景
		Bitmap waterBitmap;
		
		//恐竜画像
		Bitmap droidBitmap;
		Bitmap droid2Bitmap;
		Bitmap droid3Bitmap;
		Bitmap droid4Bitmap;
		Bitmap miniPlayerBitmap;
		Bitmap miniFishBitmap;
		int droidWidth;
		int droidHeight;
		Bitmap lineBitmap;
		int playerX;
		int fishY;
		int textX;
		int textY;
		int reelingCount;
		SurfaceHolder holder;
		GestureDetector gestureDetector;
		  /**
		   * Current drawing thread. It is volatile because surfaceDestroyed nulls it on the UI
		   * thread to make the loop condition false.
		   */
		  volatile Thread thead;
		  long lastFrameTime;
		public FishingView(Context context) {
			super(context);
			this.context = context;
			setFocusable(true);
			requestFocus();
			// Activity実行時画像の大きさを記録しておく（ピクセルデータは読み込まない）
			BitmapFactory.Options options = new BitmapFactory.Options();
			// This decode only fills options with the image size and returns no bitmap.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeResource(context.getResources(),
							R.drawable.bg_water, options);
			// リソースからの画像読み込み
			options.inScaled = false;
			options.inJustDecodeBounds = false;
			//background
			waterBitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.bg_water, options);
			//マップサイズ
			mapWidth = waterBitmap.getWidth();
			mapHeight = waterBitmap.getHeight();
			
			//恐竜画像
			droidBitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.droid);
			droid2Bitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.droid2);
			droid3Bitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.droid3);
			droid4Bitmap= BitmapFactory.decodeResource(context.getResources(),R.drawable.droid4);
			miniPlayerBitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.miniplayer);
			miniFishBitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.minifish);
			droidWidth = droidBitmap.getWidth();
			droidHeight = droidBitmap.getHeight();
			//line
			lineBitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.line);
			// Random horizontal start within the display width. The vertical start lies in
			// [mapHeight/2, mapHeight/2 + mapHeight/3), e.g. mapHeight 3000 gives 1500 to 2499.
			playerX = (int)(Math.random()*disp.getWidth());
			fishY = (int)(Math.random()*(mapHeight/3)) + (mapHeight/2);
	        
			paint.setColor(Color.BLUE);
			paint.setTextSize(12);
			// Debug lines start one sprite width from the left, each offset from half the sprite
			// height.
			textX = droidBitmap.getWidth(); // x position of the text
			textY = droidBitmap.getHeight()/2; // y position of the text
			
			//イベントの取得のために
			holder = getHolder();
			// Registering the callback is what starts drawing, since surfaceCreated launches the
			// frame thread.
			holder.addCallback(this);
			//タッチパネルのイベントリスナー
				gestureDetector = new GestureDetector(context,
						new MapGestureListener(this));
	    }

	    /**
	     * A new thread is created each time the surface is created; run's loop stops when thead is
	     * nulled.
	     */
	    public final void surfaceCreated(SurfaceHolder holder) {
	    	//一定時間ごとに更新
			thead = new Thread(this);
			thead.start();
	    }

		@Override
		public final void surfaceDestroyed(SurfaceHolder holder) {
			// Nulling thead first makes the loop condition false. join then waits, so the thread
			// never locks a canvas on a destroyed surface; an interrupt during join is ignored and
			// the method returns at once.
			Thread t = thead;
			thead = null;
			// 描画スレッドが終わるまで待つ
			try {
				if (t != null) t.join();
			} catch (InterruptedException e) {
			}
		}

		@Override
		public final void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {
		}

		@Override
		  public final boolean onKeyDown(int keyCode, KeyEvent event){
			boolean processed = true;
			// The d-pad flags record which keys are held. Down also catches the fish once fishY
			// passes mapHeight - screenHeight/2 - 50, e.g. 3000 - 400 - 50 = 2550.
			switch(keyCode) {
		      case KeyEvent.KEYCODE_DPAD_RIGHT:
		    	  rightPressed = true;
		        break;
		      case KeyEvent.KEYCODE_DPAD_LEFT:
		    	  leftPressed = true;
		        break;
		      case KeyEvent.KEYCODE_DPAD_UP:
		    	  upPressed = true;
		        break;
		      case KeyEvent.KEYCODE_DPAD_DOWN:
		    	  downPressed = true;
		    	  
		    	  //ドラッグ距離一定以上の場合は魚を釣る
	    		  if(fishY > mapHeight-screenHeight/2-50){
	    			  //魚を釣る
          			catchFish();
	    		  }
		        break;
		      default:
		        processed = false;
		        break;
		      }
		    return processed;}
		
		@Override
		public final boolean onKeyUp(int keyCode, KeyEvent event) {
			boolean processed = true;
			switch(keyCode) {
		      case KeyEvent.KEYCODE_DPAD_RIGHT:
		    	  rightPressed = false;
		        break;
		      case KeyEvent.KEYCODE_DPAD_LEFT:
		    	  leftPressed = false;
		        break;
		      case KeyEvent.KEYCODE_DPAD_UP:
		    	  upPressed = false;
		        break;
		      // Releasing down checks the same threshold before clearing its flag. Because
		      // catchFish sets running to false, a press and its release cannot both start
		      // CatchFish.
		      case KeyEvent.KEYCODE_DPAD_DOWN:
		    	  //ドラッグ距離一定以上の場合は魚を釣る
	    		  if(fishY > mapHeight-screenHeight/2-50){
	    			  //魚を釣る
          			catchFish();
	    		  }
		    	  downPressed = false;
		        break;
		      default:
		        processed = false;
		        break;
		      }
		    return processed;
		}
		@Override
		public final boolean onKeyLongPress(int keyCode, KeyEvent event) {
			boolean processed = true;
			// Long-pressing up is consumed but changes nothing; long-pressing down repeats the
			// catch check.
			switch(keyCode) {
		      case KeyEvent.KEYCODE_DPAD_RIGHT:
		    	  rightPressed = true;
		        break;
		      case KeyEvent.KEYCODE_DPAD_LEFT:
		    	  leftPressed = true;
		        break;
		      case KeyEvent.KEYCODE_DPAD_UP:
		        break;
		      case KeyEvent.KEYCODE_DPAD_DOWN:
		    	  //ドラッグ距離一定以上の場合は魚を釣る
	    		  if(fishY > mapHeight-screenHeight/2-50){
	    			  //魚を釣る
          			catchFish();
	    		  }
		        break;
		      default:
		        processed = false;
		        break;
		      }
		    return processed;
		}
		

		int lastFishY;
		boolean upPressed;
		boolean downPressed;
		boolean leftPressed;
		boolean rightPressed;
	    /**
	     * Frame loop that runs while running is true and thead is non-null. Each pass steps fishY,
	     * draws a frame if a canvas is available, checks the catch bar, then waits out the frame
	     * period.
	     */
	    public final void run() {
	    	lastFishY=fishY;
	        FrameTimer timer = new FrameTimer();
	        for (timer.update(System.currentTimeMillis()); (running) && (thead != null); )
	        {
	        	// View を更新
	        	int distance = lastFishY - fishY;
	        	
	        	//魚の移動方向がupなら
	        	if(moveDirection == "up"){
	        		fishY--;
	        	}
	        	//魚の移動方向がdownなら
	        	if(moveDirection == "down"){
	        		fishY++;
	        	}
	        	
	          // lockCanvas returns null while the surface is unavailable. That frame is skipped,
	          // but the fish still moves and the bar is still checked.
	          Canvas c = getHolder().lockCanvas();
	          
	          Paint paint = new Paint();

	          if (c != null) {
	            // Runs only on the first drawn frame, because the static field is nulled here.
	            if (progressDialog != null) {
	                progressDialog.dismiss();
	                progressDialog = null;
	              }
	            //背景を白に
	            c.drawColor(Color.WHITE);

	            //背景
	            Rect backgroundSrc = new Rect(0,fishY-(screenHeight/2),screenWidth,fishY+(screenHeight/2));
	            Rect backgroundDst = new Rect(0,0,screenWidth,screenHeight);
	            
	            c.drawBitmap(waterBitmap, backgroundSrc, backgroundDst, null);
	            
	            
	            //採取度バー
	            
	            Rect src3 = new Rect(0,0,(int)(lineBitmap.getWidth()*(fishBoxLeft / 100.0)), lineBitmap.getHeight()); // 画像のサイズ
	            Rect dst3 = new Rect(0, screenHeight-90,(int)(lineBitmap.getWidth()*(fishBoxLeft / 100.0)), screenHeight-90+lineBitmap.getHeight()); // 描画エリア左上右下
	            c.drawBitmap(lineBitmap, src3, dst3, null);

	            // fishSize 50 draws the sprite at its natural size, 100 doubles it, and 25 halves
	            // it.
	            float  fishSizeMag = fishSize/50f; //サイズ補正用定数
	            droidHeight = droidBitmap.getHeight();
				droidWidth = droidBitmap.getWidth();
	    		Rect droidSrc = new Rect(0,0,droidWidth,droidHeight);
	            // Sprite rectangle centred on the view's playerX and the screen's vertical middle,
	            // scaled by fishSizeMag.
	            Rect droidDst = new Rect(playerX-(int)(droidWidth*fishSizeMag/2),screenHeight/2-(int)(droidHeight*fishSizeMag/2),playerX+(int)(droidWidth*fishSizeMag/2),screenHeight/2+(int)(droidHeight*fishSizeMag/2));
	            paint.setAlpha(100);
	            paint.setAntiAlias(true);
	            //恐竜一覧
	            if(distance>=0){
	            	if(Math.random()*100>50){c.drawBitmap(droidBitmap, droidSrc, droidDst,paint);}else{c.drawBitmap(droid3Bitmap, droidSrc, droidDst,paint);}
	            	
	            }else{
	            	if(Math.random()*100>50){c.drawBitmap(droid2Bitmap, droidSrc, droidDst,paint);}else{c.drawBitmap(droid4Bitmap, droidSrc, droidDst,paint);}
            	}
	            
	            //プレイヤーのパワーゲージ
	            Paint blackPaint = new Paint();
	            blackPaint.setColor(Color.BLACK);
	            // The full gauge is maxPower/30 pixels long, and the green part scales by
	            // playerPower/maxPower. For example, maxPower 3000 and playerPower 1500 give 100
	            // and 50 pixels.
	            c.drawRect(new Rect(10,20,10+maxPower/30,23), blackPaint);
	            
	            Paint greenPaint = new Paint();
	            greenPaint.setColor(Color.GREEN);
	            c.drawRect(new Rect(10,20,10 + (int)(maxPower/30*((float)playerPower / (float)maxPower)),23), greenPaint);
	            
	            //魚のゲージ
	            Paint pgPaint = new Paint();
	            pgPaint.setColor(Color.BLACK);
	            
	            // Black bar 3 pixels high, 10 below the sprite and as wide as it; the green bar
	            // over it is filled by fishPower/previousFishY.
	            c.drawRect(new Rect(
	            	playerX-(int)(droidWidth*fishSizeMag/2)
	            	,screenHeight/2+(int)(droidHeight*fishSizeMag/2)+10
	            	,playerX-(int)(droidWidth*fishSizeMag/2)+(int)(droidWidth*fishSizeMag)
	            	,screenHeight/2+(int)(droidHeight*fishSizeMag/2)+13),
	            	pgPaint);
	            
	            pgPaint.setColor(Color.GREEN);
	            
	            c.drawRect(new Rect(
		            	playerX-(int)(droidWidth*fishSizeMag/2)
		            	,screenHeight/2+(int)(droidHeight*fishSizeMag/2)+10
		            	,playerX-(int)(droidWidth*fishSizeMag/2)+(int)(droidWidth*fishSizeMag*((float)fishPower/(float)previousFishY))
		            	,(screenHeight/2)+(int)(droidHeight*fishSizeMag/2)+13),
		            	pgPaint);
	            
	            // テキストを表示させるためのPaint
				Paint textPaint = new Paint();
				textPaint.setAntiAlias(true);
				
				//現在時間（１ミリ秒）を取得
				long now = System.currentTimeMillis();
	            
	          //デバッグ用text表示処理
		            c.drawText("fishpower:" + String.valueOf(fishPower), textX, textY+30, textPaint);
		            c.drawText("mypower:" + String.valueOf(playerPower), textX, textY+40, textPaint);
		            c.drawText("speed:" + String.valueOf(speedLevel), textX, textY+70, textPaint);
		            c.drawText("mapsize:" + String.valueOf(mapWidth) + "," + String.valueOf(mapHeight), textX, textY+100, textPaint);
					// Depth in units of 100 pixels above the map bottom, e.g. mapHeight 3000 and
					// fishY 1500 give 15M.
					c.drawText("distance:" + ((mapHeight-  fishY)/100) + "M", textX, textY+10, textPaint); //現在魚の高さを示す
					c.drawText("move:" + (lastFishY - fishY), textX, textY+130, textPaint);
					c.drawText("reelingcount:" + (reelingCount), textX, textY+120, textPaint);
					// The fish marker's y is (screenHeight/2)*fishY/threshold + 50. At the catch
					// threshold it equals screenHeight/2 + 50, the player marker's y, e.g.
					// 400*2550/2550 + 50 = 450.
					c.drawBitmap(miniFishBitmap, screenWidth-30, (float)(screenHeight/2)*fishY/(mapHeight-(screenHeight/2)-50)+50f, textPaint);
					c.drawBitmap(miniPlayerBitmap, screenWidth-30, screenHeight/2+50, textPaint);
					
					// 255 at fishY 0, falling to 0 at the threshold. Values under 200 turn black,
					// e.g. threshold 2550: fishY 500 gives 205 (red), 600 gives 195 (black).
					int red = 255 - (int)((float)fishY/(float)(mapHeight-(screenHeight/2)-50)*255);
					
					c.drawText("red:" + red, textX, textY+110, textPaint);
					if(red < 200) { red = 0;}
					
					textPaint.setColor(Color.argb(255,red,0,0));
					// The marker label reads two less than the debug depth, e.g. 15 becomes 13M.
					String distStr = String.valueOf((mapHeight-  fishY)/100 - 2);
					c.drawText(distStr + "M", screenWidth-55, (float)(screenHeight/2)*fishY/(mapHeight-(screenHeight/2)-50)+60f, textPaint);
					
					lastFrameTime = now;
	            // Must follow every successful lockCanvas; it posts the frame and releases the
	            // surface lock.
	            getHolder().unlockCanvasAndPost(c);
	          }
	          
	          //前回の位置を保持する
	          lastFishY = fishY;
	          
	          //採取度が100未満なら継続
	          if(fishBoxLeft < 100){
	        	  missCount++;
		        	
	          }else{
	        	//finish
				  running = false;
				 
				  Intent intent = new Intent(turiba_map.this, title.class);
		          
		          startActivity(intent);
		          finish();
		          break;
	          }
	          
			  // Polls timer.isElapsed every millisecond. An interrupt is printed and polling
			  // continues.
			  while (! timer.isElapsed(System.currentTimeMillis())) {
					          try {
								Thread.sleep(1);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
	          }
	        }
	    }
	    @Override
	    public final boolean onTouchEvent(MotionEvent me) {
			gestureDetector.onTouchEvent(me);
			switch(me.getAction()){
			case MotionEvent.ACTION_UP:
	
				moveDirection = "";
 
					break;
			}
			
			return true;
		}
	    /**
	     * Guarded by running, so only the first call per session starts CatchFish. The fish fields
	     * go as extras, and clearing running stops the frame loop.
	     */
	    private void catchFish(){
			if(running){
				Toast.makeText(getApplicationContext(), "釣れたよーーー", Toast.LENGTH_LONG).show();
				Intent intent = new Intent(turiba_map.this, CatchFish.class);
		        intent.putExtra("FISHKIND",fishKind);
		        intent.putExtra("FISHSIZE",fishSize);
		        intent.putExtra("FISHWEIGHT",fishWeight);
		        intent.putExtra("FISHID",fishId);
		        intent.putExtra("FISHTASTE",fishTaste);
		        startActivity(intent);
	          running = false;
	          finish();
			}
	    }
	
	}
}
