package com.priritia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

//
// Fish store screen
//
public class FishStore extends ListActivity {

	// Member Variables
	private Activity activity;			// Activity

	/**
	 * Null when getLivewellLabels returns null. In that case no adapter or click listener is set.
	 */
	private String[] fishNames;			// Fishes display information
	int sellPrice;
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	activity = this;
    	super.onCreate(savedInstanceState);
    	
    	//フルスクリーン
    	getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	
    	// Database helper
    	DatabaseHelper dbHelper = new DatabaseHelper(getApplicationContext());
    	// Get fishes list
    	fishNames = DatabaseHelper.getLivewellLabels(dbHelper);
    	
    	// Change title when there is no live fish.
    	if(fishNames == null){
    		// Display no fish message.
    		Toast.makeText(this, getString(R.string.toast_fishstore_nofish), Toast.LENGTH_SHORT).show();
			// The list stays empty and rows cannot be clicked. Only the title and toast explain
			// why.
			setTitle(getString(R.string.toast_fishstore_nofish));
    	
        }else{
        	// Set list adapter to display fishes
        	ArrayAdapter<String> fishesList = 
        		new ArrayAdapter<String>(
        				this,
        				android.R.layout.simple_list_item_1,
        				fishNames
        		);
        	
        	setListAdapter(fishesList);
            getListView().setTextFilterEnabled(true);

        	// Set title of the window
        	setTitle(getString(R.string.fishstore_title));
        	
    		// Set on item click listener
    		getListView().setOnItemClickListener(new FishClickListener());
    	}

    }

	//////////////////////////////////////////////////////////////////////
	////////////////////// Fish Click Listener ///////////////////////////
	//////////////////////////////////////////////////////////////////////
	final class FishClickListener implements AdapterView.OnItemClickListener
	{
		final FishStore store = FishStore.this;
		@Override
		public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
    		AlertDialog.Builder   dialog;
    		dialog = new AlertDialog.Builder(activity);
			dialog.setTitle(getString(R.string.dialog_fishstore_title));
   			
   			TextView txt = (TextView)view;	// Text view as title and message

			CharSequence title;			// Title
			int fishNo = 0;				// Fish number
			
			title = txt.getText();
			if(title != ""){
				// The row text must have at least four space-separated fields: "No.<n> <kind>
				// <size>cm <weight>g". Fewer fields, or a non-numeric number or weight, throws.
				// replaceAll takes a regex, so the "." in "No." matches any character.
				String[] array = ((String) title).split(" ");
				fishNo = Integer.parseInt(array[0].replaceAll("No.", ""));
				array[2] = array[2].replaceAll("cm", "");	// Size of the fish
				array[3] = array[3].replaceAll("g", "");	// Weight of the fish
				
				// Database helper
				DatabaseHelper dbHelper = new DatabaseHelper(getApplicationContext());
				// Get price of the fish kind
				int maxprice = DatabaseHelper.getFishPrice(dbHelper, array[1]);
				// Calculate price depends on weight
				sellPrice = (Integer.parseInt(array[3]) / 100) * maxprice;
				// Minimum price is 5.
				if(sellPrice < 5){
					// The price is computed per whole 100 g, using integer division. For example,
					// 350 g at a kind price of 40 gives 3 × 40 = 120. Weights under 100 g give 0
					// and fall back to this floor.
					sellPrice = 5;
				}

				dialog.setMessage(txt.getText() + getString(R.string.dialog_fishstore_howmutch1) + sellPrice + getString(R.string.dialog_fishstore_howmutch2));
    			// fishNo tells the sell listener which row was chosen.
    			dialog.setPositiveButton(getString(R.string.dialog_fishstore_sell), new FishStoreBuyListener(this, fishNo));
    			dialog.setNeutralButton(getString(R.string.dialog_fishstore_dontsell), new FishStoreNeutralListener(this));

				dialog.setCancelable(true);
    			// ダイアログ作成
    			dialog.create();
    			// ダイアログ表示
    			dialog.show();
			}
		}
	}
	
	//////////////////////////////////////////////////////////////////////
	////////////// Control key / Raw action capture //////////////////////
	//////////////////////////////////////////////////////////////////////
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				// Back and Menu both open MenuScreen and close this screen. Returning true stops
				// the default key handling. Thread.interrupted() only clears the current thread's
				// interrupt flag, and its result is ignored.
				startActivity(new Intent(this, MenuScreen.class));
				Thread.interrupted();
				Log.v("UkiuScreen","Menu");
				finish();
				return true;
			case KeyEvent.KEYCODE_MENU:
				startActivity(new Intent(this, MenuScreen.class));
				Thread.interrupted();
				Log.v("UkiuScreen","Menu");
				finish();
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}

}
