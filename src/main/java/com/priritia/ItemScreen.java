/*
 * Lists the player's inventory as text rows from DatabaseHelper. Clicking a row splits its text
 * into number, name and count, then opens a dialog with a use or put-away button, a drop button
 * and a cancel button, and hands each listener the parsed values. useItem applies a food item to
 * the stored status and inventory and reports whether the name matched a known food. The back and
 * menu keys both return to MenuScreen and finish this screen.
 */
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
// Item screen
//
public class ItemScreen extends ListActivity {

    // 選択肢
    String[] actionLabels = { "使う","外す", "捨てる", "キャンセル"};


	// Member Variables
	private Activity activity;			// Activity

	/**
	 * Stays null when the inventory is empty, which takes the toast-only branch in onCreate and
	 * installs no adapter or click listener.
	 */
	private String[] items;				// Items display information

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	activity = this;		// To use in inner class
    	super.onCreate(savedInstanceState);
    	
    	//フルスクリーン
    	getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	
    	// Database helper
    	DatabaseHelper dbHelper = new DatabaseHelper(getApplicationContext());
    	// Get inventory list
    	items = DatabaseHelper.getInventoryLabels(dbHelper);
    	
    	// Change title when there is no item.
    	if(items == null){
    		// Display no item message.
    		Toast.makeText(this, getString(R.string.toast_ItemScreen_noitem), Toast.LENGTH_SHORT).show();
			// Both branches end with the same window title, so the only difference when the
			// inventory is empty is the toast and the missing list.
			setTitle(getString(R.string.menu_item));
    	
        }else{
        	// Set list adapter to display inventory
        	ArrayAdapter<String> inventoryList = 
        		new ArrayAdapter<String>(
        				this,
        				android.R.layout.simple_list_item_1,
        				items
        		);
        	
        	setListAdapter(inventoryList);
            // Typing while the list has focus filters the rows by their text.
            getListView().setTextFilterEnabled(true);

        	// Set title of the window
        	setTitle(getString(R.string.menu_item));
            
    		// Set on item click listener
    		getListView().setOnItemClickListener(new ItemClickListener());
    	}

    }

	//////////////////////////////////////////////////////////////////////
	///////////////////////// Item Click Listener ////////////////////////
	//////////////////////////////////////////////////////////////////////
	final class ItemClickListener implements AdapterView.OnItemClickListener
	{
		final ItemScreen screen = ItemScreen.this;
		@Override
		public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
   			// The cast holds because simple_list_item_1 rows are TextViews.
   			TextView txt = (TextView)view;			// Text view as title and message
			CharSequence title;						// Title
			int itemNo = 0;							// Item number

            // ダイアログ作成
			AlertDialog.Builder   dialog2 = new AlertDialog.Builder(activity);

            title = txt.getText();
			
            // ダイアログタイトル
            dialog2.setTitle(title + "：");
            
			if(title != ""){
				// Spilt line to array by space
				String[] array = ((String) title).split(" ");
				// The row text is split on spaces, and it must have at least four tokens or the
				// index access fails. The "No." pattern is a regex in which the dot matches any
				// character, and it strips the prefix so that "No.12" gives item 12. Non-digit
				// text left over throws NumberFormatException.
				itemNo = Integer.parseInt(array[0].replaceAll("No.", ""));
				array[2] = array[2].replaceAll(" ", "");
				array[3] = array[3].replaceAll(getString(R.string.dialog_ItemScreen_ea), "");
				
				dialog2.setMessage(array[1] + "：");

				// Set positive button
				// Depend on using status of the item, label will be change.
				if(((String) txt.getText()).indexOf(getString(R.string.dialog_ItemScreen_using)) < 0){
					dialog2.setPositiveButton(getString(R.string.dialog_ItemScreen_use), new ItemUseListener(this,array, itemNo));
				}else{
					// Unlike the use listener, the put-away listener also receives the row view
					// and its title.
					dialog2.setPositiveButton(getString(R.string.dialog_ItemScreen_putaway), new ItemPutAwayListener(this,itemNo, array,txt,title));
				}
				// Neutral Button
				dialog2.setNeutralButton(getString(R.string.dialog_ItemScreen_drop), new ItemUseAllListener(this,itemNo, array,txt));
				// Negative Button
				dialog2.setNegativeButton(getString(R.string.dialog_ItemScreen_cancel), new DialogNegativeListener(this));

                // ダイアログ作成
                dialog2.create();
                // ダイアログ表示
                dialog2.show();
			}
		}
	}
	
	// Uses a food item; returns false when the item is not usable here
	public final boolean useItem(String itemName, int itemNo){
		// Starts true, and only the final branch clears it, when no food name matches.
		boolean used = true;
		// Database helper
		DatabaseHelper dbHelper = new DatabaseHelper(getApplicationContext());
		// The fourth status value is parsed as an int and compared with the thresholds below,
		// which throws if the stored text is not numeric.
		int Hengen = Integer.parseInt(DatabaseHelper.getStatusArray(dbHelper)[3]);
		// The food kinds are matched by substring in this order, and the first match wins.
		if(itemName.indexOf(getString(R.string.item_name_food_soft)) >= 0){
			Toast.makeText(this,getString(R.string.item_use_food_soft1),Toast.LENGTH_SHORT).show();
			Toast.makeText(this,getString(R.string.item_use_food_soft2),Toast.LENGTH_SHORT).show();
			// Power and its maximum rise by 20 only while Hengen is below 2000. Hunger +100 and
			// the quantity decrement apply either way.
			if(Hengen < 2000)
			{
				Toast.makeText(this,getString(R.string.item_use_food_soft3),Toast.LENGTH_SHORT).show();
				DatabaseHelper.addStatusValue(dbHelper, "power", 20);
				DatabaseHelper.addStatusValue(dbHelper, "power_max", 20);
			}
			// Food up
			DatabaseHelper.addStatusValue(dbHelper, "hungry", 100);
			// Quantity down
			DatabaseHelper.addInventoryValue(dbHelper, itemNo, "quantity", -1);
			// The quantity is re-read after the decrement, so a stack of 1 drops to 0 and its row
			// is removed.
			if(DatabaseHelper.getInventoryQuantity(dbHelper, itemNo) <= 0){
				DatabaseHelper.removeInventoryItem(dbHelper, itemNo);
			}

		}else if(itemName.indexOf(getString(R.string.item_name_food_katu)) >= 0){
			Toast.makeText(this,getString(R.string.item_use_food_katu1),Toast.LENGTH_SHORT).show();
			Toast.makeText(this,getString(R.string.item_use_food_katu2),Toast.LENGTH_SHORT).show();
			// Same pattern as above with a +70 power gain, also below 2000.
			if(Hengen < 2000)
			{
				Toast.makeText(this,getString(R.string.item_use_food_katu3),Toast.LENGTH_SHORT).show();
				DatabaseHelper.addStatusValue(dbHelper, "power", 70);
				DatabaseHelper.addStatusValue(dbHelper, "power_max", 70);
			}
			// Food up
			DatabaseHelper.addStatusValue(dbHelper, "hungry", 100);
			// Quantity down
			DatabaseHelper.addInventoryValue(dbHelper, itemNo, "quantity", -1);
			if(DatabaseHelper.getInventoryQuantity(dbHelper, itemNo) <= 0){
				DatabaseHelper.removeInventoryItem(dbHelper, itemNo);
			}
			
		}else if(itemName.indexOf(getString(R.string.item_name_food_tankushi)) >= 0){
			Toast.makeText(this,getString(R.string.item_use_food_tankushi1),Toast.LENGTH_SHORT).show();
			Toast.makeText(this,getString(R.string.item_use_food_tankushi2),Toast.LENGTH_SHORT).show();
			// This food has the higher cutoff of 3000 and a +50 power gain.
			if(Hengen < 3000)
			{
				Toast.makeText(this,getString(R.string.item_use_food_tankushi3),Toast.LENGTH_SHORT).show();
				DatabaseHelper.addStatusValue(dbHelper, "power", 50);
				DatabaseHelper.addStatusValue(dbHelper, "power_max", 50);
			}
			// Food up
			DatabaseHelper.addStatusValue(dbHelper, "hungry", 100);
			// Quantity down
			DatabaseHelper.addInventoryValue(dbHelper, itemNo, "quantity", -1);
			if(DatabaseHelper.getInventoryQuantity(dbHelper, itemNo) <= 0){
				DatabaseHelper.removeInventoryItem(dbHelper, itemNo);
			}
			
		}else{
			// An unmatched name leaves the database untouched.
			used = false;
		}
		
		return used;
	}
	
	
	//////////////////////////////////////////////////////////////////////
	////////////// Control key / Raw action capture //////////////////////
	//////////////////////////////////////////////////////////////////////
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		
		// Only key-down is handled, and the back and menu keys take the same path to MenuScreen.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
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
		// All other keys get the platform's default handling.
		return super.dispatchKeyEvent(event);
	}

}
