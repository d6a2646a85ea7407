/*
 * Runs a test screen for the Tapjoy NP currency. onCreate connects, asks for the balance and a
 * full-screen ad, registers for earned-points callbacks, and wires the buttons. Button taps call
 * Tapjoy. Each callback sets the shared message, messageReady and adPending fields, then posts
 * updateTask, which updates PointsTextView and AdLinearLayout. getUpdatePoints also saves the
 * balance as the "nuship" status value. Menu and Back both return to MenuScreen.
 */
package com.priritia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tapjoy.TapjoyAwardPointsNotifier;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyDisplayAdNotifier;
import com.tapjoy.TapjoyEarnedPointsNotifier;
import com.tapjoy.TapjoyFullScreenAdNotifier;
import com.tapjoy.TapjoyLog;
import com.tapjoy.TapjoyNotifier;
import com.tapjoy.TapjoySpendPointsNotifier;
import com.tapjoy.TapjoyVideoNotifier;

/**
 * Implements the Tapjoy notifier interfaces, full-screen ads included, so that this activity can
 * be passed to each Tapjoy call as its result receiver.
 */
public class NP extends Activity implements View.OnClickListener, TapjoyAwardPointsNotifier, TapjoyDisplayAdNotifier, TapjoyEarnedPointsNotifier, TapjoyFullScreenAdNotifier, TapjoyNotifier, TapjoySpendPointsNotifier, TapjoyVideoNotifier {
    
	// NuShip(Tap Joy Points)の処理
	TextView pointsView;
    TextView versionView;
    int pointTotal;
    String currencyName;
    View adView;
    RelativeLayout mainLayout;
    LinearLayout adLayout;
    
    @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.np);
            
            // Turns on the Tapjoy SDK's own logging.
            TapjoyLog.enableLogging(true);
            
            // Connect to the Tapjoy server.
            // Please see the AppID and SecretKey in your Tapjoy account.
           	TapjoyConnect.requestTapjoyConnect(getApplicationContext(), "YOUR_TAPJOY_APP_ID", "YOUR_TAPJOY_SECRET_KEY");
            
            // The balance arrives later through getUpdatePoints or getUpdatePointsFailed.
            TapjoyConnect.getTapjoyConnectInstance().getTapPoints(this);
            Log.d("NP", "DevID:" + TapjoyConnect.getTapjoyConnectInstance().getUserID());
            // Request a Full Screen Ad for the currency
            TapjoyConnect.getTapjoyConnectInstance().getFullScreenAdWithCurrencyID(AppKeys.idPrimary, this);
            
            // Set the EarnedPointsNotifier
            TapjoyConnect.getTapjoyConnectInstance().setEarnedPointsNotifier(this);

            // These lookups come after setContentView, as findViewById finds nothing before a
            // layout is set.
            mainLayout = (RelativeLayout) findViewById(R.id.RelativeLayout01);
            adLayout = (LinearLayout) findViewById(R.id.AdLinearLayout);
            
            Button offersButton;
            Button getPointsButton;
            Button spendPointsButton;
            Button awardPointsButton;
            Button getFeaturedApp;
            Button displayAdButton;
            
            offersButton = (Button) findViewById(R.id.OffersButton);
            offersButton.setOnClickListener(this);
            
            getPointsButton = (Button) findViewById(R.id.GetPointsButton);
            getPointsButton.setOnClickListener(this);
            
            spendPointsButton = (Button) findViewById(R.id.SpendPointsButton);
            spendPointsButton.setOnClickListener(this);
            
            awardPointsButton = (Button) findViewById(R.id.AwardPointsButton);
            awardPointsButton.setOnClickListener(this);
            
            getFeaturedApp = (Button) findViewById(R.id.GetFeaturedApp);
            getFeaturedApp.setOnClickListener(this);
            
            displayAdButton = (Button) findViewById(R.id.DisplayAd);
            displayAdButton.setOnClickListener(this);
            
            pointsView = (TextView) findViewById(R.id.PointsTextView);
            versionView = (TextView) findViewById(R.id.TapjoySDKVersionView);
            
            // The version text is a fixed string, not read from the SDK.
            versionView.setText("SDK version: " + "10.1.0");
        }
    
    /**
     * Only the offers, get-points, spend and display-ad buttons have cases here.
     */
    public void onClick(View v)
    {
        // Only taps on Buttons are handled. The switch then picks the action by view id.
        if (v instanceof Button)
            switch (v.getId())
            {
                // Show the list of Tapjoy Offers
                case R.id.OffersButton:
                    TapjoyConnect.getTapjoyConnectInstance().showOffers();
                    break;
                // Get the amount of current virtual currency
                case R.id.GetPointsButton:
                    TapjoyConnect.getTapjoyConnectInstance().getTapPoints(this);
                    break;
                // Spend your virtual currency 
                case R.id.SpendPointsButton:
                    // Spends a fixed 25 points. The result arrives through getSpendPointsResponse
                    // or getSpendPointsResponseFailed.
                    TapjoyConnect.getTapjoyConnectInstance().spendTapPoints(25, this);
                    break;
                // The banner or its error comes back through the display-ad callbacks.
                case R.id.DisplayAd:
                    TapjoyConnect.getTapjoyConnectInstance().getDisplayAd(this);
                    break;
            }
    }
    
    @Override
        protected void onDestroy() {
        super.onDestroy();
    }
    
    @Override
        protected void onResume() {
        super.onResume();
    }
    
    @Override
        protected void onPause() {
        super.onPause();
    }
    
    /**
     * Applies pending UI changes on the handler's thread. It installs a waiting ad, then shows a
     * waiting message, and clears each flag after use.
     */
    private class NPRefreshTask implements Runnable 
    {
        // メッセージと広告の更新
        public void run() 
        {
            if (adPending)
            {
                // Old views are removed so that only the newest ad stays in the layout.
                adLayout.removeAllViews();
                adLayout.addView(adView);
                adPending = false;
            }
            
            if (pointsView != null && messageReady)
            {
                pointsView.setText(message);
                messageReady = false;
            }
        }
    }
    
    /**
     * Tapjoy balance callback. It builds the message, posts the UI update, and then stores the
     * total.
     */
    public void getUpdatePoints(String currencyName, int pointTotal)
    {
        Log.i("EASY_APP","currencyName: " + currencyName);
        Log.i("EASY_APP","pointTotal: " + pointTotal);
        
        this.currencyName = currencyName;
        this.pointTotal = pointTotal;
        
        // If earnedTapPoints ran just before, the balance is added on a new line under its text.
        // Otherwise the message is replaced.
        if (appendMessage)
        {    		
    		message += "\n" + currencyName + ": " + pointTotal;
    		appendMessage = false;
        }
        else
    		message = currencyName + ": " + pointTotal;
        messageReady = true;
    	
        // The update is posted before the database write, so it is already queued even if the
        // write below throws.
        handler.post(updateTask);
        
    	// Unlike ItemSpecial, there is no try/catch here, so a SQLiteException goes back to the
    	// caller.
    	DatabaseHelper dataStore = new DatabaseHelper(getApplicationContext());
    	DatabaseHelper.setStatusValue(dataStore, "nuship", String.valueOf(pointTotal));
    }
    
    public void getUpdatePointsFailed(String error)
    {
        Log.i("EASY_APP","getTapPoints error: " + error);
        
        message = "Unable to retrieve tap points from server.";
        messageReady = true;
        handler.post(updateTask);
    }
    
    /**
     * Shows the new total but, unlike getUpdatePoints, does not write it to the database.
     */
    public void getSpendPointsResponse(String currencyName, int pointTotal)
    {
        Log.i("EASY_APP","currencyName: " + currencyName);
        Log.i("EASY_APP","pointTotal: " + pointTotal);
        
        message = currencyName + ": " + pointTotal;
        messageReady = true;
        handler.post(updateTask);
    }
    
    public void getSpendPointsResponseFailed(String error)
    {
        Log.i("EASY_APP","spendTapPoints error: " + error);
        
        message = "Spend Tap Points: " + error;
        messageReady = true;
        handler.post(updateTask);
    }
    
    /**
     * Scales the ad to the layout's measured width while keeping its aspect ratio. For a 320x50
     * ad, a 480-wide layout is capped at 320x50, and a 160-wide layout gives 160x25.
     */
    public void getDisplayAdResponse(View view)
    {
        adView = view;
        
        int adWidth = adView.getLayoutParams().width;
        int adHeight = adView.getLayoutParams().height;
        
        Log.i("EASY_APP","adView dimensions: " + adWidth + "x" + adHeight);
        
        int newAdLayoutWidth = adLayout.getMeasuredWidth();
        
        // Don't make layout wider than original ad.
        if (newAdLayoutWidth > adWidth)
            newAdLayoutWidth = adWidth;
        
        android.view.ViewGroup.LayoutParams adParams = 
            new ViewGroup.LayoutParams(newAdLayoutWidth,
                                       newAdLayoutWidth * adHeight / adWidth);
        
        adView.setLayoutParams(adParams);
        
        Log.i("EASY_APP","adLinearLayout dimensions: " + adLayout.getMeasuredWidth() + "x" + adLayout.getMeasuredHeight());
        
        // The view is only sized here. NPRefreshTask adds it to adLayout when the posted task
        // runs.
        adPending = true;
        handler.post(updateTask);
    }
    
    public void getDisplayAdResponseFailed(String error)
    {
        Log.i("EASY_APP","getDisplayAd error: " + error);
        
        message = "Display Ads: " + error;
        messageReady = true;
        handler.post(updateTask);
    }
    
    /**
     * Only the message changes. The stored value is not touched.
     */
    public void getAwardPointsResponse(String currencyName, int pointTotal)
    {
        message = currencyName + ": " + pointTotal;
        messageReady = true;
        handler.post(updateTask);
    }
    
    public void getAwardPointsResponseFailed(String error)
    {
        message = "Award Points: " + error;
        messageReady = true;
        handler.post(updateTask);
    }
    
    /**
     * Sets appendMessage so that the next getUpdatePoints adds the balance under this text.
     */
    public void earnedTapPoints(int amount)
    {
        appendMessage = true;
        message = "You've just earned " + amount + " Tap Points!";
        messageReady = true;
        handler.post(updateTask);
    }
    
    public void videoError(int statusCode)
    {
        Log.i("EASY_APP","VIDEO ERROR: " + statusCode);
        // Only codes 1 to 3 set a text. For other codes, the previous message is posted again.
        switch (statusCode)
        {
            case 1:
                message = "VIDEO ERROR: No SD card or external media storage mounted on device";
                break;
            case 2:
                message = "VIDEO ERROR: Network error on init videos";
                break;
            case 3:
                message = "VIDEO ERROR: Error playing video";
                break;
        }
        
        messageReady = true;
        handler.post(updateTask);
    }
    
    public void videoStart()
    {
    }
    
    public void videoComplete()
    {
        Log.i("EASY_APP","VIDEO COMPLETE");
    }
    
    /* メッセージを表示するRunnable */
    volatile boolean messageReady = false;
    boolean appendMessage = false;
    String message = "";
    boolean adPending = false;
    /**
     * Created during construction, so posted tasks run on the thread that built the activity.
     */
    final Handler handler = new Handler();
    final Runnable updateTask = new NPRefreshTask();
    
    
    // ハードウェアキーセンサのフック
    public boolean dispatchKeyEvent(KeyEvent evt) {
        // Only key-down events for Menu or Back are consumed. Both open MenuScreen and finish this
        // activity. Other keys go to the superclass.
        switch (evt.getAction()) {
	        case KeyEvent.ACTION_DOWN:
				switch (evt.getKeyCode()) {
					case KeyEvent.KEYCODE_MENU:
				        Intent newPce0 = new Intent(NP.this, MenuScreen.class);
				        startActivity(newPce0);
				        Thread.interrupted();
						Log.v("UkiuScreen", "Menu");
				        NP.this.finish();
						return true;
					case KeyEvent.KEYCODE_BACK:
				        Intent newPce1 = new Intent(NP.this, MenuScreen.class);
				        startActivity(newPce1);
				        Thread.interrupted();
						Log.v("UkiuScreen", "Menu");
				        NP.this.finish();
						return true;
				}
        }
        return super.dispatchKeyEvent(evt);
    }
    
    @Override
	public void getFullScreenAdResponse() {
			// The full-screen ad requested in onCreate is shown as soon as it is ready.
			TapjoyConnect.getTapjoyConnectInstance().showFullScreenAd();
	}

	/**
	 * A failed full-screen ad request is ignored.
	 */
	@Override
	public void getFullScreenAdResponseFailed(int error) {
		
	}
}
