/*
 * Runs the money store: a list of shop items bought with the in-game money kept at status index 4.
 * onCreate loads the item labels and the balance, and stores 0 if the stored balance is negative.
 * Tapping a row parses its label and opens a buy dialog with a quantity field. purchaseInProgress
 * then blocks more dialogs. Menu and Back both return to MenuScreen.
 */
package com.priritia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

public class ItemStore extends ListActivity {
	int money = 0;
	/**
	 * Unit price of the last tapped item, parsed from its row text.
	 */
	int price;
	private String logTag = "ItemStore";
	private String[] items;
	private static DatabaseHelper dataStore;
	EditText amountInput;
	/**
	 * Each tap builds a new dialog builder and keeps it in this field.
	 */
	private AlertDialog.Builder dialogBuilder;
	
	/**
	 * Set to true when a buy dialog is shown. While it is true, taps on the list are ignored.
	 */
	private boolean purchaseInProgress = false;
	
	Activity activity;
	
    public void onCreate(Bundle savedInstanceState) {

        activity=this;
        super.onCreate(savedInstanceState);
        
        // ウィンドウ（Activity）の最大化フラグをセット
        Window win=getWindow();
        win.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
      
        // EditTextの作成
        amountInput = new EditText(this);
        amountInput.setText("1");
        InputFilter[] filter = new InputFilter[1];  // 文字数を４に制限
        filter[0] = new InputFilter.LengthFilter(4);
        amountInput.setFilters(filter);
        
        // Allows a leading minus sign but no decimal point. Together with the four-character
        // limit, values from -999 to 9999 can be typed.
        DigitsKeyListener keyListener = new DigitsKeyListener(true, false);  // 整数のみの入力に制限
        amountInput.setKeyListener(keyListener);
        
        dataStore = new DatabaseHelper(getApplicationContext());
        items = DatabaseHelper.getShopItemLabels(dataStore);
        String[] playerStatus = DatabaseHelper.getStatusArray(dataStore);
        // parseInt throws NumberFormatException if status index 4 is not an integer.
        money = Integer.parseInt(playerStatus[4]);
        if(money < 0)
        {
	    	// Only the stored value is reset. The money field keeps the value read, and the title
	    	// below shows that value.
	    	DatabaseHelper.setStatusValue(dataStore, "money", "0");
        }
        
        setListAdapter(new ArrayAdapter<String>(this,
            android.R.layout.simple_list_item_1,
            items));
        getListView().setTextFilterEnabled(true);
        setTitle(getString(R.string.menu_store) + "  " + getString(R.string.store_money) + ":" + money + getString(R.string.store_yen));
        getListView().setOnItemClickListener(new StoreItemClickListener());
    }
    
    // ハードウェアキーセンサのフック
    public boolean dispatchKeyEvent(KeyEvent evt) {
        // Only key-down events for Menu or Back are consumed. Both open MenuScreen and finish this
        // activity. Other keys go to the superclass.
        switch (evt.getAction()) {
	        case KeyEvent.ACTION_DOWN:
				switch (evt.getKeyCode()) {
					case KeyEvent.KEYCODE_MENU:
				        Intent newPce0 = new Intent(ItemStore.this, MenuScreen.class);
				        startActivity(newPce0);
				        Thread.interrupted();
						Log.v("UkiuScreen", "Menu");
				        ItemStore.this.finish();
						return true;
					case KeyEvent.KEYCODE_BACK:
				        Intent newPce1 = new Intent(ItemStore.this, MenuScreen.class);
				        startActivity(newPce1);
				        Thread.interrupted();
						Log.v("UkiuScreen", "Menu");
				        ItemStore.this.finish();
						return true;
				}
        }
        return super.dispatchKeyEvent(evt);
    }
    
	// アイテムをクリックした場合の処理
	final class StoreItemClickListener implements AdapterView.OnItemClickListener {
		final ItemStore activity = ItemStore.this;
	    public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
	    	// 複数回ダイアログが開くのを防ぐ
	    	if(purchaseInProgress == false)
	    	{
		    	// リスト表示されたアイテムについて詳細を取得し、
		    	// ダイアログを表示して、売買取引を行う
		        int n;
		        // Row text is split on spaces: token 0 is "No.<number>", token 1 is the name, and
		        // token 3 is the price followed by the yen string.
		        CharSequence item = ((TextView)v).getText();
		        DatabaseHelper dataStore = new DatabaseHelper(getApplicationContext());
		        String[] playerStatus = DatabaseHelper.getStatusArray(dataStore);
		
		        // The money balance is read again from storage at each tap.
		        money = Integer.parseInt(playerStatus[4]);
		        
		        if(item != "")
		        {
			        String[] itemStatus = ((String) item).split(" ");
			        n = Integer.parseInt(itemStatus[0].replaceAll("No.", ""));
			        // The localized yen string is removed so that parseInt sees digits only. For
			        // example, with a yen string of "Y", "300Y" gives 300.
			        itemStatus[3] = itemStatus[3].replaceAll(getString(R.string.store_yen), "");
			        price = Integer.parseInt(itemStatus[3]);
	
			        dialogBuilder = new AlertDialog.Builder(activity);  // 自分自身を渡す
			        dialogBuilder.setMessage(itemStatus[1] + getString(R.string.dialog_store_howmuch1) + price + getString(R.string.dialog_store_howmuch2));
	
			        dialogBuilder.setView(amountInput);
			        // The buy listener receives this click listener, the item number and all
			        // parsed tokens.
			        dialogBuilder.setPositiveButton(getString(R.string.dialog_store_buy), new ItemStoreBuyListener(this, n, itemStatus));
			        dialogBuilder.setNeutralButton(getString(R.string.dialog_store_dontbuy), new ItemStoreNeutralListener(this));
			        dialogBuilder.setCancelable(false);  // 戻るキーを無効にする
			        dialogBuilder.create();
			        dialogBuilder.show();
			        
			        // 処理中に再びダイアログが開かないようロック
			        purchaseInProgress = true;
		        }
	    	}
	    }
	}
}
