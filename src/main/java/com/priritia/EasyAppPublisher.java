package com.priritia;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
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
import com.tapjoy.TapjoyLog;
import com.tapjoy.TapjoyNotifier;
import com.tapjoy.TapjoySpendPointsNotifier;
import com.tapjoy.TapjoyVideoNotifier;

/**
 * Activity that triggers Tapjoy calls from buttons and receives their results as notifier
 * callbacks. The callbacks only set fields and post updateRunnable. The views are changed in
 * updateDisplay, which runs through the handler on the thread that created this activity.
 */
public class EasyAppPublisher extends Activity implements View.OnClickListener, TapjoyNotifier, TapjoyEarnedPointsNotifier, TapjoyAwardPointsNotifier, TapjoySpendPointsNotifier, TapjoyDisplayAdNotifier, TapjoyVideoNotifier {
	
	RelativeLayout rootLayout;
	LinearLayout adLayout;
	
	TextView pointsView;
	TextView sdkVersionView;
	
	String message = "";
	String currencyName;
	int points;
	volatile boolean messageReady = false;
	boolean appendPoints = false;
	boolean adReady = false;
    
	View adView;  // this is the Banner Ad
	
	// Runnable used to re-render screen
	// This ensures text changes are updated
	final Handler handler = new Handler();
	final Runnable updateRunnable = new PublisherRunnable(this);
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tapjoy);
        TapjoyLog.enableLogging(true);

        // Connect to Tapjoy with the app ID and secret key.
        TapjoyConnect.requestTapjoyConnect(getApplicationContext(), "YOUR_APP_ID", "YOUR_SECRET_KEY");
        
        // Use the Tapjoy Notifier to receive a callback from setEarnedPoints() after receiving notice of a tap points update from the server.
        TapjoyConnect.getTapjoyConnectInstance().setEarnedPointsNotifier(this);
        
        // Now we display the home screen's layout. 
        // Find the main RelativeLayout
        rootLayout=(RelativeLayout)findViewById(R.id.RelativeLayout01);
        
        // Find the LinearLayout we put our Banner Ad in.
        adLayout=(LinearLayout)findViewById(R.id.AdLinearLayout);
        	
        // Next, add an OnClickListener to each button so that we can respond to when it's pressed.
        Button offersButton = (Button) findViewById(R.id.OffersButton);
        offersButton.setOnClickListener(this);
        
        Button getPointsButton = (Button) findViewById(R.id.GetPointsButton);
        getPointsButton.setOnClickListener(this);
        
        Button spendPointsButton = (Button) findViewById(R.id.SpendPointsButton);
        spendPointsButton.setOnClickListener(this);
        
        Button awardPointsButton = (Button) findViewById(R.id.AwardPointsButton);
        awardPointsButton.setOnClickListener(this);
        
        Button featuredAppButton = (Button) findViewById(R.id.GetFeaturedApp);
        featuredAppButton.setOnClickListener(this);
        
        Button displayAdButton = (Button) findViewById(R.id.DisplayAd);
        displayAdButton.setOnClickListener(this);
        
        // We assign these TextViews to variables so we can update their text later.
        pointsView = (TextView) findViewById(R.id.PointsTextView);
        sdkVersionView = (TextView) findViewById(R.id.TapjoySDKVersionView);
        sdkVersionView.setText("SDK version: 10.1.0");
    }
    
	@Override
	public void onClick(View v) {
		// Determine which button was pressed, and call the correct function accordingly.
		if (v instanceof Button) {
			switch(v.getId()) {
			// Offerwall button
			case R.id.OffersButton:
				TapjoyConnect.getTapjoyConnectInstance().showOffers();
				break;

			// The banner or its error comes back through the display-ad callbacks.
			case R.id.DisplayAd:
				TapjoyConnect.getTapjoyConnectInstance().getDisplayAd(this);
				break;
				
			// Get Points button, for Tap Points
			case R.id.GetPointsButton:
				TapjoyConnect.getTapjoyConnectInstance().getTapPoints(this);
				break;
			
			// Spend Points button, for Tap Points
			case R.id.SpendPointsButton:
				// Each press asks to spend 25 points. The outcome comes back through this
				// activity's spend-points callbacks, not as a return value.
				TapjoyConnect.getTapjoyConnectInstance().spendTapPoints(25, this);
				break;
			
			case R.id.AwardPointsButton:
				// Each press asks to award 10 points. The result comes back through the
				// award-points callbacks.
				TapjoyConnect.getTapjoyConnectInstance().awardTapPoints(10, this);
				break;
			}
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

	// Applies the pending banner ad and message to the screen
	static void updateDisplay(EasyAppPublisher publisher) {
		// Each flag is cleared once its change is applied, so a repeated post of updateRunnable
		// does not add the banner again or reset the same text.
		if (publisher.adReady) {
			// Clears the layout first so it holds only the latest banner.
			publisher.adLayout.removeAllViews();
			publisher.adLayout.addView(publisher.adView);
			publisher.adReady = false;
		}
		// While pointsView is null the message is not shown and messageReady stays true. The text
		// is applied on a later run.
		if (publisher.pointsView != null && publisher.messageReady) {
			publisher.pointsView.setText(publisher.message);
			publisher.messageReady = false;
		}
	}

    @Override
    public void getUpdatePoints(String currencyName, int pointTotal) {
    	// Tap Points were successfully loaded.
    	Log.i("EASY_APP","currencyName: " + currencyName);
    	Log.i("EASY_APP","pointTotal: " + pointTotal);
    	this.currencyName = currencyName;
    	this.points = pointTotal;
    	// appendPoints is set only by earnedTapPoints. It makes this total appear under the
    	// "earned" text instead of replacing it. It is used once, then cleared.
    	if (appendPoints) {
    		message += "\n" + currencyName + ": " + pointTotal;
    		appendPoints = false;
    	} else {
    		message = currencyName + ": " + pointTotal;
    	}
    	messageReady = true;
		// Views are never touched here. updateDisplay applies the change on the handler's thread.
		handler.post(updateRunnable);
		
    }
    
	@Override
	public void getUpdatePointsFailed(String error) {
		// Tap Points were unable to be received from the server.
		Log.i("EASY_APP","getTapPoints error: " + error);
		message = "Unable to retrieve tap points from server.";
		messageReady = true;
		handler.post(updateRunnable);
		
	}

	@Override
	public void getSpendPointsResponse(String currencyName, int pointTotal) {
		Log.i("EASY_APP","currencyName: " + currencyName);
		Log.i("EASY_APP","pointTotal: " + pointTotal);
		message = currencyName + ": " + pointTotal;
		messageReady = true;
		handler.post(updateRunnable);
	}

	@Override
	public void getSpendPointsResponseFailed(String error) {
		Log.i("EASY_APP","spendTapPoints error: " + error);
		message = "Spend Tap Points: " + error;
		messageReady = true;
		handler.post(updateRunnable);
		
	}

	@Override
	public void getDisplayAdResponse(View adView) {
		this.adView = adView;
		
		ViewGroup.LayoutParams adParams=adView.getLayoutParams();
		int adWidth = adParams.width;
		int adHeight = adParams.height;
		Log.i("EASY_APP","adView dimensions: " + adWidth + "x" + adHeight);
		int adLinearLayoutWidth = adLayout.getMeasuredWidth();
		
		// If the layout is smaller than the ad (which occurs on smaller screens), resize ad dimensions
		if (adLinearLayoutWidth > adWidth)
			adLinearLayoutWidth = adWidth;
		
		// Create LayoutParams that fit the ad to the layout width, keeping its aspect ratio
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(adLinearLayoutWidth, adHeight*adLinearLayoutWidth/adWidth);
		
		// The width is capped at the ad's own width, so a wide layout never enlarges the ad. The
		// height keeps the aspect ratio. Multiplying before dividing keeps integer precision: a
		// 320x50 ad in a 240-wide layout becomes 240x37 (50*240/320 = 37.5, truncated).
		adView.setLayoutParams(params);
		
		Log.i("EASY_APP","adLinearLayout dimensions: " + adLayout.getMeasuredWidth() + "x" + adLayout.getMeasuredHeight());
		
		// The banner is added to adLayout later, in updateDisplay, not in this callback.
		adReady = true;
		handler.post(updateRunnable);
	}

	@Override
	public void getDisplayAdResponseFailed(String error) {
		Log.i("EASY_APP","getDisplayAd error: " + error);
		message = "Display Ads: " + error;
		messageReady = true;
		handler.post(updateRunnable);
	}
	
	@Override
	public void getAwardPointsResponse(String currencyName, int pointTotal) {
		message = currencyName + ": " + pointTotal;
		messageReady = true;
		handler.post(updateRunnable);
		
	}

	@Override
	public void getAwardPointsResponseFailed(String error) {
		message = "Award Points: " + error;
		messageReady = true;
		handler.post(updateRunnable);
		
	}

	@Override
	public void earnedTapPoints(int amount) {
		// Makes the next getUpdatePoints add the total below this text.
		appendPoints = true;
		message = "You've just earned " + amount + " Tap Points!";
		messageReady = true;
		handler.post(updateRunnable);
	}

	@Override
	public void videoComplete() {
		Log.i("EASY_APP","VIDEO COMPLETE");
		
	}

	@Override
	public void videoError(int statusCode) {
		Log.i("EASY_APP","VIDEO ERROR: " + statusCode);
		// An unlisted status code leaves message as it was. It is still marked ready, so the
		// previous text is shown again.
		switch(statusCode) {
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
		handler.post(updateRunnable);
	}

	@Override
	public void videoStart() {
		
	}

}
