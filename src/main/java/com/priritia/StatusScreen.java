/*
 * Shows the player's status. onCreate reads the status array from DatabaseHelper, writes values at
 * fixed indices into nine text views and shows a banner ad when no "remove_ad" purchase is
 * recorded. Both the back and menu keys open MenuScreen and close this screen. The Tapjoy point
 * callbacks do nothing here.
 */
package com.priritia;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.tapjoy.TapjoyAwardPointsNotifier;
import com.priritia.util.PurchaseDatabase;

public class StatusScreen extends Activity implements TapjoyAwardPointsNotifier  {
	/**
	 * This field is replaced on every onCreate and closed again before onCreate returns.
	 */
	private static PurchaseDatabase dbHelper;
	


	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		// The fullscreen flag is set on the window before any content view is attached.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);	
    	
		DatabaseHelper db;
        setContentView(R.layout.status);
        
        LayoutInflater inflater = getLayoutInflater();
		// The text views are taken from this second inflated tree, and it becomes the content view
		// later, so the view set just above is replaced.
		View layout = inflater.inflate(R.layout.status,null);
		
		TextView statusname = (TextView)layout.findViewById(R.id.textView1);
		TextView level = (TextView)layout.findViewById(R.id.textView2);		
		TextView money = (TextView) layout.findViewById(R.id.textView3);
		TextView rod = (TextView) layout.findViewById(R.id.textView4);
		TextView nushicount = (TextView) layout.findViewById(R.id.textView5);
		TextView field = (TextView) layout.findViewById(R.id.textView6);
		TextView area = (TextView) layout.findViewById(R.id.textView7);
		TextView nextpoint = (TextView) layout.findViewById(R.id.textView8);
		TextView line = (TextView) layout.findViewById(R.id.textView9);
	      
		db = new DatabaseHelper(getApplicationContext());	 
		String[] status = DatabaseHelper.getStatusArray(db);
		// Index 1 is the name. Index 3 is the maximum power, 13 a percentage, 4 money, 5 rod, 14
		// nushi count, 8 field, 11 area, 12 next point and 6 line.
		statusname.setText(status[1]);
	        
		// status[13]は百分率として扱い、100で頭打ちにする
		int openLuesA = Integer.parseInt(status[13]);
		if(openLuesA > 100){openLuesA = 100;}
		int openLuesB = Integer.parseInt(status[3]);
		// Multiplying before dividing keeps precision: 150 is capped to 100, so 100 * 40 / 100 =
		// 40; 50 * 40 / 100 = 20; integer division cuts 33 * 7 / 100 to 2.
		int openLues = openLuesA * openLuesB / 100 ;

	  // With the numbers above this shows "Power:20/40".
	  String shownLues  ="Power:" + openLues  + "/" + status[3];
	  level.setText(shownLues);
	  money.setText("Money:" + status[4]); //金
	  rod.setText("Rod:" + status[5]); 
	  nushicount.setText("Nushi:" + status[14]);
	  field.setText("Field:" + status[8]);
	  area.setText("Area:" + status[11]);
	  nextpoint.setText("NP:" + status[12]);
	  line.setText("Line:" + status[6]);
	        
	        setTitle("ステータス");
			// This must come before findViewById(R.id.ad), which searches the current content
			// view.
			setContentView(layout);
		
						
			// 広告除去してるかチェック
			dbHelper = new PurchaseDatabase(this);	      
			   Cursor cursor = dbHelper.queryPurchase("remove_ad");
		       // No row means the ad-removal purchase is absent, so a banner is built and loaded
		       // into the ad container.
		       if (cursor.getCount() == 0) {
		    	   Log.d(this.getClass().getSimpleName(), "広告リクエスト");
		    	// admob ペタリ
		    	  AdView adView = new AdView(this.getApplicationContext());
		    	  adView.setAdSize(AdSize.BANNER);
		    	  adView.setAdUnitId("YOUR_AD_UNIT_ID");
		    	  LinearLayout layoutAd = (LinearLayout)findViewById(R.id.ad);
		    	  layoutAd.addView(adView); 
		    	  AdRequest.Builder adBuilder = new AdRequest.Builder();
		    	  adView.loadAd(adBuilder.build());		    	  
		       }
		       // The cursor is closed on both paths, before the purchase database it came from.
		       cursor.close();
	        dbHelper.close();  
	}
	
	/*
	 * 物理ボタン監視
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
	    // Only key-down events are handled; returning true consumes them, so the default back
	    // handling does not run as well.
	    if (event.getAction() == KeyEvent.ACTION_DOWN) {	
	        switch (event.getKeyCode()) {
	            case KeyEvent.KEYCODE_BACK:
	            	Intent intent3 = new Intent(this, MenuScreen.class);
            		startActivity(intent3);
            		Thread.interrupted();
					finish();
					return true;
	            case KeyEvent.KEYCODE_MENU:
	            	Intent intent4 = new Intent(this, MenuScreen.class);
            		startActivity(intent4);
            		Thread.interrupted();
					finish();
					return true;
	            default:
	                break;
	        }
	    }
	    return super.dispatchKeyEvent(event);
	}

	/**
	 * 以下複合ポイント回帰メソッド
	 */
	@Override
	public void getAwardPointsResponse(final String currencyName, int pointTotal) {

	}

	/**
	 * 以下複合ポイント回帰メソッド（失敗）
	 */
	@Override
	public void getAwardPointsResponseFailed(final String error) {

	}

}
