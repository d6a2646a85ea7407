/*
 * Runs a store screen where special items are bought with NP points, tied to the Tapjoy point
 * service. onCreate asks Tapjoy for the balance and loads the item labels and the stored balance.
 * It puts a header row for messages above the list. Tapping a row parses that row's label and
 * opens a buy dialog. Tapjoy callbacks fill the shared message, messageReady and adPending fields,
 * and post Runnables that refresh the header, the ad area and the title. Balance callbacks also
 * store the new total as the "nuship" status value. Menu and Back both return to MenuScreen.
 */
package com.priritia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tapjoy.TapjoyAwardPointsNotifier;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyDisplayAdNotifier;
import com.tapjoy.TapjoyEarnedPointsNotifier;
import com.tapjoy.TapjoyNotifier;
import com.tapjoy.TapjoySpendPointsNotifier;
import com.tapjoy.TapjoyVideoNotifier;

/**
 * Implements the Tapjoy notifier interfaces so that this activity can be passed to the Tapjoy
 * calls and receive their results through the methods below.
 */
public class ItemSpecial extends ListActivity implements TapjoyAwardPointsNotifier, TapjoyDisplayAdNotifier, TapjoyEarnedPointsNotifier, TapjoyNotifier, TapjoySpendPointsNotifier, TapjoyVideoNotifier {
	/**
	 * The current NP balance. It is first read from status index 12, then replaced by each total
	 * that Tapjoy reports.
	 */
	int points = 0;
	int pointTotal;
	String currencyName;
	/**
	 * Price of the last tapped item, parsed from its row text by the click listener.
	 */
	int itemPrice;
	private String logTag = "ItemSpecial";
    TextView pointsView;
    static LinearLayout adLayout;
	private String[] itemNames;
	private static DatabaseHelper dataStore;
	/**
	 * One EditText is created once and set as the quantity view of each buy dialog. It holds the
	 * typed amount between dialogs.
	 */
	EditText amountInput;
	/**
	 * Set to true once a buy dialog is shown. While it is true, the click listener ignores taps.
	 */
	private boolean dialogShowing = false;
	TapjoySpendPointsNotifier spendNotifier;
	Activity activity;
	private Handler handler;
	private Runnable pointsUpdateTask;
	/**
	 * The balance before the latest Tapjoy update. ItemSpecialTitleUpdater uses it to show the
	 * change.
	 */
	private int previousPoints;
	static View adView;
	/**
	 * Set when a new ad view is waiting. ItemSpecialRefreshTask installs the ad and clears the
	 * flag.
	 */
	boolean adPending = false;
	
    public void onCreate(Bundle savedInstanceState) {
        // The connection is requested first so that getTapjoyConnectInstance() on the next line
        // has an instance. getTapPoints answers later through getUpdatePoints or
        // getUpdatePointsFailed.
        TapjoyConnect.requestTapjoyConnect(getApplicationContext(), "YOUR_TAPJOY_APP_ID", "YOUR_TAPJOY_SECRET_KEY");
        
        TapjoyConnect.getTapjoyConnectInstance().getTapPoints(this);
        
        activity=this;
        super.onCreate(savedInstanceState);
        
        // ウィンドウ（Activity）の最大化フラグをセット
        Window win=getWindow();
        win.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
      
        // EditTextの作成
        amountInput = new EditText(this);
        amountInput.setText("1");
        InputFilter[] filter_phone = new InputFilter[1];  // 文字数を４に制限
        filter_phone[0] = new InputFilter.LengthFilter(4);
        amountInput.setFilters(filter_phone);
        
        // DigitsKeyListener(true, false) allows a leading minus sign but no decimal point. With
        // the four-character limit, any value from -999 to 9999 can be typed.
        DigitsKeyListener keyListener = new DigitsKeyListener(true, false);  // 整数のみの入力に制限
        amountInput.setKeyListener(keyListener);
        
        dataStore = new DatabaseHelper(getApplicationContext());
        itemNames = DatabaseHelper.getSpecialItemLabels(dataStore);
        String[] playerStatus = DatabaseHelper.getStatusArray(dataStore);
        // Index 12 of the status array holds the balance as text. parseInt throws
        // NumberFormatException if that text is not an integer.
        points = Integer.parseInt(playerStatus[12]);
        // Tapjoyのメッセージはリストの先頭に表示する（選択不可）
        pointsView = new TextView(this);
        // The header is added before setListAdapter, as older platform versions reject headers
        // added after the adapter is set. Passing false makes it unselectable. It takes list
        // position 0, but the click listener reads the row text and not the position.
        getListView().addHeaderView(pointsView, null, false);
        setListAdapter(new ArrayAdapter<String>(this,
            android.R.layout.simple_list_item_1,
            itemNames));
        getListView().setTextFilterEnabled(true);
        // The title reads store name, NP label, then the balance. For example, a balance of 120
        // ends in ":120NP".
        setTitle(getString(R.string.menu_special_store) + "  " + getString(R.string.store_np) + ":" + points + "NP");
        getListView().setOnItemClickListener(new SpecialItemClickListener());
        spendNotifier = this;
        // The Handler binds to the thread running onCreate. Runnables posted to it from the
        // callbacks run on that thread, where views may be changed.
        handler = new Handler();
        pointsUpdateTask = new ItemSpecialTitleUpdater();
    }
    
    public void onResume()
    {
        super.onResume();
    }
    
    protected void onPause() 
    {
        super.onPause();
    }
    
    // ハードウェアキーセンサのフック
    public boolean dispatchKeyEvent(KeyEvent evt) {
        // Only key-down events for Menu or Back are consumed. Both open MenuScreen and finish this
        // activity. Returning true skips the default Back handling. Other keys go to the
        // superclass.
        switch (evt.getAction()) {
	        case KeyEvent.ACTION_DOWN:
				switch (evt.getKeyCode()) {
					case KeyEvent.KEYCODE_MENU:
				        Intent newPce0 = new Intent(ItemSpecial.this, MenuScreen.class);
				        startActivity(newPce0);
				        Thread.interrupted();
						Log.v("UkiuScreen", "Menu");
				        ItemSpecial.this.finish();
						return true;
					case KeyEvent.KEYCODE_BACK:
				        Intent newPce1 = new Intent(ItemSpecial.this, MenuScreen.class);
				        startActivity(newPce1);
				        Thread.interrupted();
						Log.v("UkiuScreen", "Menu");
				        ItemSpecial.this.finish();
						return true;
				}
        }
        return super.dispatchKeyEvent(evt);
    }
    
	/**
	 * Opens the buy dialog for a tapped row, unless a dialog is already showing.
	 */
	final class SpecialItemClickListener implements AdapterView.OnItemClickListener 
	{        
		final ItemSpecial activity = ItemSpecial.this;
	    public final void onItemClick(AdapterView<?> parent, View v, int position, long id) 
	    {
	    	if(dialogShowing == false)
	    	{
		    	int itemNo;
		        // Row text is expected as four space-separated tokens: "No.<number> <name> <third>
		        // <price>NP". The third token is not read here. For example, "No.3 Potion - 50NP"
		        // gives itemNo 3, name "Potion" and price 50.
		        CharSequence itemInfo = ((TextView)v).getText();
		        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
		        // The balance is read again from storage, so points match the stored value at the
		        // time of the tap.
		        DatabaseHelper dataStore = new DatabaseHelper(getApplicationContext());
		        String[] playerStatus = DatabaseHelper.getStatusArray(dataStore);
		        points = Integer.parseInt(playerStatus[12]);
		
		        dialogBuilder.setTitle(getString(R.string.dialog_special_store_manager));
		        if(itemInfo != "")
		        {
			        String[] item = ((String) itemInfo).split(" ");
			        // replaceAll takes a regular expression, so the dot in "No." matches any
			        // character. "No.3" becomes "3".
			        itemNo = Integer.parseInt(item[0].replaceAll("No.", ""));
			        item[3] = item[3].replaceAll("NP", "");
			        itemPrice = Integer.parseInt(item[3]);
			        // The description is looked up by the item name, in the column named
			        // "discription".
			        String discription = DatabaseHelper.getItemStringValue(dataStore, item[1], "discription");
			        dialogBuilder.setMessage(item[1] + getString(R.string.dialog_special_store_manager_talk1) + discription + getString(R.string.dialog_special_store_manager_talk2) + itemPrice + getString(R.string.dialog_special_store_manager_talk3));
	
			        dialogBuilder.setView(amountInput);
			        // The buy listener receives this click listener, the item number and the
			        // parsed tokens.
			        dialogBuilder.setPositiveButton(getString(R.string.dialog_special_store_buy), new ItemSpecialBuyListener(this, itemNo, item));
			        dialogBuilder.setNeutralButton(getString(R.string.dialog_special_store_dontbuy), new ItemSpecialNeutralListener(this));
			        dialogBuilder.setCancelable(false);  //戻るキーを無効にする
			        dialogBuilder.create();
			        dialogBuilder.show();
			        // Set after show(), so any further taps are ignored until something clears the
			        // flag.
			        dialogShowing = true;
		        }
	    	}
	    }
	}
     
    /**
     * Applies pending UI changes posted through messageHandler. Each flag is cleared after use, so
     * posting again with no new data changes nothing.
     */
    private class ItemSpecialRefreshTask implements Runnable 
    {
        // メッセージと広告の更新
        public void run() 
        {
            if (adPending)
            {
                // Old views are removed first so that the layout holds only the newest ad.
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
     * Tapjoy balance callback. It updates the message, the in-memory balance, the stored "nuship"
     * value and the title.
     */
    public void getUpdatePoints(String currencyName, int pointTotal)
    {
    	Log.i("EASY_APP","currencyName: " + currencyName);
    	Log.i("EASY_APP","Update pointTotal: " + pointTotal);
    	this.currencyName = currencyName;
    	this.pointTotal = pointTotal;
    	messageReady = true;
    	
    	// After earnedTapPoints, the balance is added on a new line instead of replacing the text.
    	// For example: "You've just earned 10 Tap Points!" then a newline and "NP: 130".
    	if (appendMessage)
    	{    		
    		message += "\n" + currencyName + ": " + pointTotal;
    		appendMessage = false;
    	}
    	else
    		message = currencyName + ": " + pointTotal;
    	
    	// Keeping the old balance lets the title show the change. For example, 120 then 130 gives
    	// " (+10)".
    	previousPoints = points;
    	points = pointTotal;
    	try
    	{
    		// A SQLiteException is swallowed so that the title and message updates below still
    		// run.
    		DatabaseHelper dataStore = new DatabaseHelper(getApplicationContext());
	    	DatabaseHelper.setStatusValue(dataStore, "nuship", String.valueOf(pointTotal));
    	}
    	catch(SQLiteException e)
    	{
    	}
    	try
    	{
    		// A NullPointerException from this post is swallowed, so the message update on the
    		// next line is still posted.
    		handler.post(pointsUpdateTask);
    	}
    	catch(NullPointerException e)
    	{
    	}
    	messageHandler.post(messageUpdater);
    }
    
    /**
     * Only the message changes. The balance and the stored value stay as they were.
     */
    public void getUpdatePointsFailed(String error)
    {
        Log.i("EASY_APP","getTapPoints error: " + error);
        
        messageReady = true;
        message = "Unable to retrieve tap points from server.";
        messageHandler.post(messageUpdater);
    }
    
    /**
     * Same flow as getUpdatePoints, but without the earned-points append. The text is always
     * replaced here.
     */
    public void getSpendPointsResponse(String currencyName, int pointTotal)
    {
        Log.i("EASY_APP","currencyName: " + currencyName);
        Log.i("EASY_APP","spend pointTotal: " + pointTotal);
        
        messageReady = true;
        message = currencyName + ": " + pointTotal;

        previousPoints = points;
    	points = pointTotal;
    	try
    	{
    		DatabaseHelper dataStore = new DatabaseHelper(getApplicationContext());
	    	DatabaseHelper.setStatusValue(dataStore, "nuship", String.valueOf(pointTotal));
    	}
    	catch(SQLiteException e)
    	{
    	}
    	
        handler.post(pointsUpdateTask);
        messageHandler.post(messageUpdater);
    }
    
    public void getSpendPointsResponseFailed(String error)
    {
        Log.i("EASY_APP","spendTapPoints error: " + error);
        
        messageReady = true;
        message = "Spend Tap Points: " + error;
        messageHandler.post(messageUpdater);
    }
    
    /**
     * Scales the ad to the ad layout's measured width and keeps its aspect ratio. For a 320x50 ad
     * in a 480-wide layout, the width is capped at 320 and the height stays 50. In a 240-wide
     * layout, the result is 240x37, since 240*50/320 truncates 37.5. Multiplying before dividing
     * keeps integer precision.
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
        
        // The view is only sized here. ItemSpecialRefreshTask places it in adLayout when the
        // posted task runs.
        adPending = true;
        messageHandler.post(messageUpdater);
    }
    
    public void getDisplayAdResponseFailed(String error)
    {
        Log.i("EASY_APP","getDisplayAd error: " + error);
        
        messageReady = true;
        message = "Display Ads: " + error;
        messageHandler.post(messageUpdater);
    }
    
    /**
     * Shows the awarded total only. Neither points nor the stored value are changed.
     */
    public void getAwardPointsResponse(String currencyName, int pointTotal)
    {
        messageReady = true;
        message = currencyName + ": " + pointTotal;
        messageHandler.post(messageUpdater);
    }
    
    public void getAwardPointsResponseFailed(String error)
    {
        
        messageReady = true;
        message = "Award Points: " + error;
        messageHandler.post(messageUpdater);
    }
    
    /**
     * Sets appendMessage so that the next getUpdatePoints adds the balance under this text.
     */
    public void earnedTapPoints(int amount)
    {
        appendMessage = true;
        messageReady = true;
        message = "You've just earned " + amount + " Tap Points!";
        messageHandler.post(messageUpdater);
    }
    
    public void videoError(int statusCode)
    {
        Log.i("EASY_APP","VIDEO ERROR: " + statusCode);
        // Only codes 1 to 3 set a text. For other codes, the previous message is shown again
        // because messageReady is still set.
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
        messageHandler.post(messageUpdater);
    }
    
    public void videoStart()
    {
    }
    
    public void videoComplete()
    {
        Log.i("EASY_APP","VIDEO COMPLETE");
    }
    
    /* メッセージを表示するRunnable */
    boolean messageReady = false;
    boolean appendMessage = false;
    String message = "";
    /**
     * Created while the activity is constructed, so it binds to the thread that constructs it.
     */
    final Handler messageHandler = new Handler();
    final Runnable messageUpdater = new ItemSpecialRefreshTask();
    
    // ポイントの増減をタイトルに表示する
    private class ItemSpecialTitleUpdater implements Runnable 
	{
		public void run()
		{
			// The change since the last title update. A change of zero adds no suffix. A drop from
			// 130 to 100 gives " (-30)".
			int newPoints = points - previousPoints;
			String msg = "";
			if(newPoints > 0)
			{
				msg = " (+" + newPoints + ")";
			}
			else if(newPoints < 0)
			{
				msg = " (" + newPoints + ")";
			}
			setTitle(getString(R.string.menu_special_store) + "  " + getString(R.string.store_np) + ":" + points + "NP" + msg);
			// The baseline is reset, so running this again without a new balance shows no change.
			previousPoints = points;
		}
	}
    
    /////////////////////////////////////////////////////
    // Network Reachability
    /////////////////////////////////////////////////////
    public static boolean isNetworkConnected(Context context) 
    {
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Returns false when there is no active network (null info), and returns true only when
        // the active network is connected.
        return info != null && info.isConnected();
    }
}
