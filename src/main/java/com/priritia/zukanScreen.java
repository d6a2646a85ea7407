/*
 * Lists recorded fish from DatabaseHelper.getZukanLabels, with the title showing the recorded
 * count over the total. The list reopens at the scroll position passed in LISTPOS and LISTTOPPOSY.
 * Tapping a row parses the label, starts GyotakuScreen with the fish data and the current scroll
 * position, and finishes this screen. Menu and back both open MenuScreen.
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

public class zukanScreen extends ListActivity {
	private Activity activity;
	private String [] fishList;
	private String [] dialogLabels = {"見る","キャンセル"};
	private ListView listView;
	/**
	 * Index of the first visible row to restore, default 0.
	 */
	private int listPosition; //リストの先頭位置
	/**
	 * Pixel offset of that row from the list top, default 0.
	 */
	private int listTopY; //リストのY軸位置
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	activity = this;
        super.onCreate(savedInstanceState);
        
        Intent intent = getIntent();
        listPosition = intent.getIntExtra("LISTPOS",0);
        listTopY = intent.getIntExtra("LISTTOPPOSY",0);
        
        //全画面表示にする
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        //データベースヘルパー作成
        DatabaseHelper helper=new DatabaseHelper(getApplicationContext());
        
        //図鑑プレイヤーデータベースからデータを取得
        fishList = DatabaseHelper.getZukanLabels(helper);
        
        // With no records, only a toast and the title are shown; no adapter or click listener is
        // installed.
        if(fishList == null){
        	Toast.makeText(getApplicationContext(), getString(R.string.zukan_norecord), Toast.LENGTH_SHORT).show();
        	activity.setTitle(getString(R.string.zukan_title) + DatabaseHelper.countZukan(helper) + "/" +DatabaseHelper.countFish(helper));
        	
        }else{
        //リスト作成
	        setListAdapter(
				
	    		//ArrayAdapter : リスト表示設定。第２引数:リスト表示デザイン
				new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, fishList));
	        
	        
	       //タイトル設定
	        ListView lv = getListView();
	        lv.setTextFilterEnabled(true);
	        activity.setTitle(getString(R.string.zukan_title) + DatabaseHelper.countZukan(helper) + "/" +DatabaseHelper.countFish(helper));
	        
	        listView = getListView();
	        listView.setOnItemClickListener(new ItemClickListener());
	        // Restores the scroll position saved when a row was last opened.
	        listView.setSelectionFromTop(listPosition, listTopY);
        }
    }
    //リストのクリックリスナー
    private final class ItemClickListener implements android.widget.AdapterView.OnItemClickListener {
        @Override
        /**ここからリストがクリックされたときの制御*/
        public void onItemClick(AdapterView<?> parent,  View view, int position, long id) {
        	// The cast holds because simple_list_item_1 rows are TextViews.
        	TextView list = (TextView)view;
        	CharSequence selectedItem = list.getText();
        
        	//ダイアログ作成
	        AlertDialog.Builder dlg = new AlertDialog.Builder(activity);
	        dlg.setTitle(selectedItem);
	    	
        	if(selectedItem != ""){
        		// Expects at least four space-separated tokens, number, kind, size and weight,
        		// e.g. "No.3 Aji 25cm 180g" gives kind Aji, size 25 and weight 180.
        		String[] fishStr = ((String)selectedItem).split(" ");
        		// The parsed number is discarded, but a first token that is not "No." plus digits
        		// throws NumberFormatException here.
        		Integer.parseInt(fishStr[0].replaceAll("No.",""));
        		String fishKind = fishStr[1].replaceAll(" ","");
        		String sizeStr = fishStr[2].replaceAll("cm","");
        		String weightStr = fishStr[3].replaceAll("g","");
        		
        		//ディスクリプション画面表示 GyotakuScreen.class
    	        	 DatabaseHelper helper=new DatabaseHelper(getApplicationContext());
    	        	 Intent intent = new Intent(zukanScreen.this, GyotakuScreen.class);
    	        	 intent.putExtra("FISHKIND",fishKind);
    	        	 intent.putExtra("FISHSIZE",Integer.parseInt(sizeStr));
	    	         intent.putExtra("FISHWEIGHT",Integer.parseInt(weightStr));
	    	         intent.putExtra("FISHIMAGE",DatabaseHelper.getFishImage(helper,fishKind));
	    	         // The first visible row's index and its top offset are sent so this list can
	    	         // be reopened where it was.
	    	         intent.putExtra("LISTPOS",listView.getFirstVisiblePosition());
	    	         intent.putExtra("LISTTOPPOSY",listView.getChildAt(0).getTop());
    	        	 Log.d("",DatabaseHelper.getFishImage(helper,fishKind));
	    	         startActivity(intent);
	    	         finish();
        	}
        }
    }
	/**
	 * On key-down, menu and back both open MenuScreen, finish and consume the event. Every other
	 * key or action goes to the default dispatch.
	 */
	public boolean dispatchKeyEvent(KeyEvent event){
		boolean result = true;
		
    	switch(event.getAction()){
		  //キーの押下を検出
			case KeyEvent.ACTION_DOWN:
				switch (event.getKeyCode()) {
				//メニュー
				case KeyEvent.KEYCODE_MENU: {
		            Intent intent = new Intent(this, MenuScreen.class);
		            startActivity(intent);
		            Thread.interrupted();
		            Log.v("UkiuScreen", "Menu");
		            finish();
		            return result;
				}
				//戻る
				case KeyEvent.KEYCODE_BACK: {
		            Intent intent = new Intent(this, MenuScreen.class);
		            startActivity(intent);
		            Thread.interrupted();
		            Log.v("UkiuScreen", "Menu");
		            finish();
		            return result;
		        }
			}
		}
        result =  super.dispatchKeyEvent(event);
		return result;
	}
}
