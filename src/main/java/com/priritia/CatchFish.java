/*
 * Shows a landed fish and records the catch. onCreate reads the fish's fields from the intent
 * extras, draws its image scaled to its size, and puts the catch details in the window title. It
 * then posts a task to the main thread so the record is made after onCreate returns. recordCatch
 * writes the catch to the fish book, the history, power and the nushi count, and shows a toast for
 * each result. The five buttons and the Menu and Back keys either change the livewell or move to
 * another screen through leave, which also closes this one.
 */
package com.priritia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

//
// Catch screen: records the landed fish, then keep / release / print / fish on / menu
//
public class CatchFish extends Activity implements View.OnClickListener {

	/**
	 * Created as a field, so it is bound to the main thread's looper. It defers the catch record
	 * until onCreate has returned.
	 */
	private Handler handler = new Handler();
	private View catchView;

	/**
	 * These fields are filled from the intent before super.onCreate. A missing string extra is
	 * null, and then shows as "null" in the title.
	 */
	private String fishKind;		// Fish kind
	private int fishSize;			// Fish size(cm)
	private int fishWeight;			// Fish weight(g)
	private String fishField;		// Fishing area name
	private String fishPoint;		// Fishing spot name
	private String fishBait;		// Baits
	private String fishDate;		// Date

	// Database
	private DatabaseHelper dbHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {

    	// Get extra data from the intent (Battle.GameView.catchFish)
    	Intent intent = getIntent();
   		fishKind   = intent.getStringExtra("FISHKIND");
    	// A missing size or weight extra defaults to 0.
    	fishSize   = intent.getIntExtra("FISHSIZE", 0);
    	fishWeight = intent.getIntExtra("FISHWEIGHT", 0);
    	fishField  = intent.getStringExtra("FISHFIELD");
    	fishPoint  = intent.getStringExtra("FISHPOINT");
    	// The key is "FISHNBAIT", spelled as it stands. The sender must use the same key.
    	fishBait   = intent.getStringExtra("FISHNBAIT");
    	fishDate   = intent.getStringExtra("FISHDATE");

    	super.onCreate(savedInstanceState);
    	//フルスクリーン
    	getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dbHelper = new DatabaseHelper(getApplicationContext());

    	// Looks up a drawable by the name passed in FISHIMAGE, for example "fish_largemouthbass",
    	// inside this package's resources.
    	int res = getResources().getIdentifier(intent.getStringExtra("FISHIMAGE"), "drawable", "com.priritia");
        Bitmap img = BitmapFactory.decodeResource(getResources(), res);

        // Scale the image by the fish size: 30 cm is the image's own size
       	Matrix m = new Matrix();
		// Float division keeps fractions. A 45 cm fish gives a scale of 1.5 and a 15 cm fish gives
		// 0.5. Integer division would turn 45/30 into 1.
		m.postScale(fishSize / 30.0F, fishSize / 30.0F);
		// Inflated with no parent view. setContentView supplies the container afterwards.
		catchView = getLayoutInflater().inflate(R.layout.catchfish, null);
		((ImageView) catchView.findViewById(R.id.imageView1)).setImageBitmap(
				Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(), m, true));
		setContentView(catchView);

		// Set title
    	setTitle(fishDate + " " +
    			 fishKind + ":" +
    			 fishSize + "cm " +
    			 fishWeight + "g " +
    			 fishField + " " +
    			 fishPoint + " " +
    			 fishBait
		);

	    // button1 生け簀, button2 逃がす, button3 魚拓, button4 釣りを続ける, button5 メニュー
	    for (int id : new int[] { R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5 }) {
	    	// All five buttons share onClick, which picks the action from the view id.
	    	findViewById(id).setOnClickListener(this);
	    }

	    // 文字をスクロールさせる
	    TextView titleView = (TextView)findViewById(android.R.id.title);
	    // A marquee only scrolls while its view has focus, hence the focus calls below. The repeat
	    // limit of 1 makes the text scroll through once.
	    titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
	    titleView.setMarqueeRepeatLimit(1);
	    titleView.setFocusable(true);
	    titleView.setFocusableInTouchMode(true);
	    titleView.requestFocus();

	    // 釣果の記録は来たときに一度だけ（作り直しでは記録しない）
	    if (savedInstanceState == null) handler.post(new CatchFishRefreshTask(this));
	}

	// 図鑑・履歴・パワー・ぬしの数に釣果を記録
	void recordCatch() {
		// 10.新規登録 20.最大更新
		int zukan = DatabaseHelper.recordZukan(dbHelper, fishKind, fishSize, fishWeight, fishField, fishPoint, fishBait, fishDate);
		// recordZukan returns 10 for a new kind and 20 for a new size record. Any other code shows
		// no toast; for example, a 45 cm catch under a 50 cm record shows none.
		if (zukan == 10) {
			Toast.makeText(getApplicationContext(), getString(R.string.toast_CatchFish_newkind, fishKind), Toast.LENGTH_SHORT).show();
		} else if (zukan == 20) {
			Toast.makeText(getApplicationContext(), getString(R.string.toast_CatchFish_newrecord, fishKind), Toast.LENGTH_SHORT).show();
		}
		// UkiScreen counts field and area (= point) to find a fished-out point
		DatabaseHelper.addHistoryEntry(dbHelper, fishField, fishPoint, fishKind);
		// The power gain is shown on every catch, even when the fish book is not changed.
		int power = DatabaseHelper.grantPowerGain(dbHelper, fishSize, fishWeight);
		Toast.makeText(getApplicationContext(), getString(R.string.toast_CatchFish_power, power), Toast.LENGTH_SHORT).show();
		// ぬしを釣るとポイントが増える
		if (fishKind.equals(getString(R.string.fish_name_nushi))) {
			// fishKind is compared with the localized nushi name, so it must match that resource
			// text exactly.
			DatabaseHelper.addStatusValue(dbHelper, "nushicount", 1);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Keep: 20 is the livewell cap passed to addFishToLivewell. When it returns false, the
		// buttons stay enabled, so the fish can still be released.
		case R.id.button1:
			// 生け簀は20匹まで
			if (!DatabaseHelper.addFishToLivewell(dbHelper, fishKind, fishSize, fishWeight, 20)) {
				Toast.makeText(getApplicationContext(), getString(R.string.toast_CatchFish_full), Toast.LENGTH_SHORT).show();
				break;
			}
			Toast.makeText(getApplicationContext(), getString(R.string.toast_CatchFish_keep), Toast.LENGTH_SHORT).show();
			// Disabling both keep and release stops the same fish from being kept twice, or kept
			// after it was released.
			findViewById(R.id.button1).setEnabled(false);
			findViewById(R.id.button2).setEnabled(false);
			break;
		// Release changes no stored data. It only shows a toast and disables both buttons.
		case R.id.button2:
			Toast.makeText(getApplicationContext(), getString(R.string.toast_CatchFish_release), Toast.LENGTH_SHORT).show();
			findViewById(R.id.button1).setEnabled(false);
			findViewById(R.id.button2).setEnabled(false);
			break;
		case R.id.button3:
			// putExtras copies every extra this screen received, so GyotakuScreen gets the same
			// fish fields for its own title.
			leave(new Intent(this, GyotakuScreen.class).putExtras(getIntent()));
			break;
		case R.id.button4:
			leave(new Intent(this, UkiScreen.class));
			break;
		case R.id.button5:
			leave(new Intent(this, MenuScreen.class));
			break;
		}
	}

	/**
	 * Starts the next screen and then finishes this one, so Back never returns to an already
	 * recorded catch.
	 */
	private void leave(Intent next) {
		startActivity(next);
		Thread.interrupted();
		finish();
	}

	 //***********************************************
     //
     //Control key / Raw action capture
     //
     //***********************************************
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

		// Only key-down is handled. Key-up and other actions go to the default dispatch.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_MENU:
				leave(new Intent(this, MenuScreen.class));
				return true;

			case KeyEvent.KEYCODE_BACK:
				// 戻るは釣りを続ける
				leave(new Intent(this, UkiScreen.class));
				// Returning true consumes the key, so the default Back handling does not run as
				// well.
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
    }

}
