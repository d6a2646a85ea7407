/*
 * Shows a single catch as a fish print: onCreate reads the catch details from the launching
 * Intent, scales the fish's drawable by its size, and shows a toast chosen by where that size sits
 * in the kind's size range. It also puts the Zukan entry into a scrolling title. DatabaseHelper
 * supplies the size bounds and the Zukan entry. The back key returns to zukanScreen with the list
 * position it was given, and the menu key goes to MenuScreen.
 */
package com.priritia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

//
// Gyotaku (fish print) screen
//
public class GyotakuScreen extends Activity {

	private Handler handler = new Handler();
	private boolean isDone = false;
	private int tick = 0;
	/**
	 * Inflated layout that holds the scaled fish image; it becomes the content view at the end of
	 * onCreate.
	 */
	private View catchView;

	private int fishId;				// Fish number
	private String fishKind;		// Fish kind
	private int fishSize;			// Fish size(cm)
	private int fishWeight;			// Fish weight(g)
	private String fishField;		// Fishing area name
	private String fishPoint;		// Fishing spot name
	private String fishBait;		// Baits
	private String fishDate;		// Date
	/**
	 * Drawable resource name, looked up by name at runtime rather than through an R constant.
	 */
	private String fishImage;
	private int listPos;
	private int listTopPosY;
	private int fishTaste;
	
	// Database
	private DatabaseHelper dbHelper;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	
    	// Get extra data from the intent
    	Intent intent = getIntent();

    	fishId     = intent.getIntExtra("FISHID", 0);			// Fish number
   		fishKind   = intent.getStringExtra("FISHKIND");		// Fish kind
    	fishSize   = intent.getIntExtra("FISHSIZE", 0);			// Fish size(cm)
    	fishWeight = intent.getIntExtra("FISHWEIGHT", 0);		// Fish weight(g)
    	fishField  = intent.getStringExtra("FISHFIELD");		// Fishing area name
    	fishPoint  = intent.getStringExtra("FISHPOINT");		// Fishing spot name
    	fishBait   = intent.getStringExtra("FISHNBAIT");		// Baits
    	fishDate   = intent.getStringExtra("FISHDATE");			// Date
    	listPos    = intent.getIntExtra("LISTPOS", 0);			// ListView position
    	listTopPosY= intent.getIntExtra("LISTTOPPOSY", 0);		// ListView top position
    	// Read like the other int extras, defaulting to 0 when the extra is absent.
    	fishTaste  = intent.getIntExtra("FISHTASTE", 0);
    	fishImage  = intent.getStringExtra("FISHIMAGE");	// Drawable resource name of the fish image
    	
    	// The extras are read before super.onCreate; getIntent already works at this point.
    	super.onCreate(savedInstanceState);
    	//フルスクリーン
    	getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	setContentView(R.layout.catchfish);
		Log.v("fishimage", "++" + fishImage + "++");

    	BitmapFactory.Options options = new BitmapFactory.Options();
    	// Purgeable decoding lets older Android versions reclaim the pixel memory of the source
    	// bitmap.
    	options.inPurgeable = true;
    	// getIdentifier resolves the name as a drawable in the com.priritia package and returns 0
    	// when nothing matches.
    	int res = getResources().getIdentifier(fishImage, "drawable", "com.priritia");
        Bitmap img = BitmapFactory.decodeResource(getResources(), res, options);
        
        // //////////////////////////////////////////////////////////////

		int width = img.getWidth();
		int height = img.getHeight();
		
		// The scale factor comes out as fishSize / 30. A 45 cm fish gives 1.5, so a 200x100 image
		// becomes 300x150, and a 15 cm fish gives half size.
		float sX = width * (fishSize / 30.0F);
		float sY = height * (fishSize / 30.0F);
		float scaleWidth = (float) sX/ width;
		float scaleHeight = (float) sY/ height;
		
		// Kept in a field because the size bounds below and the Zukan entry lookup both query it.
		dbHelper = new DatabaseHelper(getApplicationContext());
		// Position of the size between the minimum and maximum size of the kind
		float siz = ((float) fishSize - DatabaseHelper.getFishMinSize(dbHelper, fishKind)) /
				((float) DatabaseHelper.getFishMaxSize(dbHelper, fishKind) - DatabaseHelper.getFishMinSize(dbHelper, fishKind));
		
		String ttt = "";
		// siz places the size between the kind's minimum and maximum. For example, min 20, max 60
		// and size 45 give 25 / 40 = 0.625, which selects the size5 pair. Exactly 1 takes the
		// first message, and each band below steps down to under 0.3.
		if(siz==1){
			ttt = getString(R.string.gyotaku_size1_1) + fishKind + getString(R.string.gyotaku_size1_2);
		
		}else if(siz < 1 && siz >= 0.9){
			ttt = getString(R.string.gyotaku_size2_1) + fishKind + getString(R.string.gyotaku_size2_2);
			
		}else if(siz < 0.9 && siz >= 0.8){
			ttt = getString(R.string.gyotaku_size3_1) + fishKind + getString(R.string.gyotaku_size3_2);
			
		}else if(siz < 0.8 && siz >= 0.7){
			ttt = getString(R.string.gyotaku_size4_1) + fishKind + getString(R.string.gyotaku_size4_2);
			
		}else if(siz < 0.7 && siz >= 0.6){
			ttt = getString(R.string.gyotaku_size5_1) + fishKind + getString(R.string.gyotaku_size5_2);
			
		}else if(siz < 0.6 && siz >= 0.5){
			ttt = getString(R.string.gyotaku_size6_1) + fishKind + getString(R.string.gyotaku_size6_2);
		
		}else if(siz < 0.5 && siz >= 0.3){
			ttt = getString(R.string.gyotaku_size7_1) + fishKind + getString(R.string.gyotaku_size7_2);
			
		}else if(siz < 0.3){
			ttt = getString(R.string.gyotaku_size8_1) + fishKind + getString(R.string.gyotaku_size8_2);
		}
		
		Toast.makeText(getApplicationContext(), ttt, Toast.LENGTH_SHORT).show();

        // Scale the image by the fish size
       	Matrix m = new Matrix();
		m.postScale(scaleWidth, scaleHeight);
		// Builds a new bitmap with the matrix applied, and the true flag filters it for smoother
		// scaling.
		Bitmap rzBitmap = Bitmap.createBitmap(
				img, 0, 0, width, height, m, true);

        // Bitmap -> BitmapDrawable
        BitmapDrawable bdrawble = new BitmapDrawable(rzBitmap);

        /// //////////////////////////////////////////////////////////////

		catchView = getLayoutInflater().inflate(R.layout.catchfish, null);
		// The image view is looked up in catchView, not the activity, because catchView is not yet
		// the content view.
		ImageView imgView2 = (ImageView) catchView.findViewById(R.id.imageView1);
		imgView2.setImageDrawable(bdrawble);
		
		// Replaces the layout set earlier in onCreate with the inflated copy that now carries the
		// scaled image.
		setContentView(catchView);

		// Get fish data from Zukan list
		String[] fishData = DatabaseHelper.getZukanEntry(dbHelper, fishKind);
		// Set title
    	setTitle(fishData[7] + " " +
    			 fishKind + ":" +
    			 fishSize + "cm " +
    			 fishWeight + "g " +
    			 fishData[4] + " " +
    			 fishData[5] + " " +
    			 fishData[6]
		);

		  // ボタン全消去
		Button button1 = (Button)findViewById(R.id.button4);
		Button button2 = (Button)findViewById(R.id.button5);
		// Hides all five buttons in the layout, so only the print and the title remain visible.
		button1.setVisibility(View.GONE);
		button2.setVisibility(View.GONE);
	    Button button4 = (Button)findViewById(R.id.button1);
	    Button button5 = (Button)findViewById(R.id.button2);
	    Button button6 = (Button)findViewById(R.id.button3);
	    button4.setVisibility(View.GONE);
	    button5.setVisibility(View.GONE);
	    button6.setVisibility(View.GONE);
	   
	    // 文字をスクロールさせる
	    TextView titleView = (TextView)findViewById(android.R.id.title);
	    // The title scrolls once as a marquee, and it must be focusable and focused for the
	    // marquee to run.
	    titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
	    titleView.setMarqueeRepeatLimit(1);
	    titleView.setFocusable(true);
	    titleView.setFocusableInTouchMode(true);
	    titleView.requestFocus();
	
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
        	}

	 //***********************************************
     //
     //Control key / Raw action capture
     //
     //***********************************************
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
    	
		// Only key-down events are handled, so each press acts once, and the matching key-up goes
		// to the default handling.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_MENU:
				startActivity(new Intent(this, MenuScreen.class));
				// Clears the current thread's interrupted flag before this screen finishes.
				Thread.interrupted();
				finish();
				return true;
				
			// Passes the list position and top offset received in onCreate back to zukanScreen.
			case KeyEvent.KEYCODE_BACK:
				Intent ret = new Intent(this, zukanScreen.class);
				ret.putExtra("LISTPOS", listPos);
				ret.putExtra("LISTTOPPOSY", listTopPosY);
				
				startActivity(ret);
				Thread.interrupted();
				finish();
				return true;
			}
		}
		// All other keys and actions get the platform's default handling.
		return super.dispatchKeyEvent(event);
    }

}
