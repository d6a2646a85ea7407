/*
 * Map screen that shows the fishing points of the current field. onCreate loads the status row and
 * shows or hides the points of "表通り側" depending on the equipped "other" item and status[16]. It
 * moves the player back to "あらこ川" when "大岡園" is not allowed. It then adds one overlay per
 * reachable point, centres the map, fills a spinner with playable points and shows an ad unless
 * "remove_ad" was bought. mapView and gameDb are static so the static loadAreaPoints can add
 * overlays for another area later. Tapjoy results post refreshTask to the main thread.
 */
package com.priritia;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.Spinner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;
import com.tapjoy.TapjoyAwardPointsNotifier;
import com.priritia.util.PurchaseDatabase;

import java.util.List;

public class WorldMap extends MapActivity implements TapjoyAwardPointsNotifier
{

	/**
	 * These static fields are replaced on every onCreate; loadAreaPoints reads them directly.
	 */
	static MapView mapView;
	static DatabaseHelper gameDb;

	MapController mapController;
	/**
	 * Each loaded point overwrites this value, and the current location then replaces it before
	 * the map is centred.
	 */
	GeoPoint center = null;
	List<Overlay> overlays;
	OverlayItem overlayItem;

	/**
	 * Only points whose NUSHICOUNT is at most this value are loaded.
	 */
	int nushiCount;
	/**
	 * Holds status[8], which the status screen labels Field, and is matched against the POINT
	 * table's AREA column.
	 */
	private String area;

	/**
	 * A Handler made without a looper binds to the creating thread, here the UI thread, so posted
	 * tasks run there.
	 */
	private Handler handler = new Handler();

	String[] status;
	private PurchaseDatabase dbHelper;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.worldmap);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// //////////////////////////////////////////////////
		// エリアとかフィールドとかを取得、これは使いまわすね、無駄に複数回取得しない
		// //////////////////////////////////////////////////
		gameDb = new DatabaseHelper(getApplicationContext());
		// Index 8 is the field, 14 the nushi count and 16 a flag compared with "0" and "1" below.
		status = DatabaseHelper.getStatusArray(gameDb);
		Log.d("Worldmap", "1" + status[1]);
		Log.d("Worldmap", "21" + status[2]);
		Log.d("Worldmap", "3" + status[3]);
		Log.d("Worldmap", "4" + status[4]);
		Log.d("Worldmap", "5" + status[5]);
		Log.d("Worldmap", "6" + status[6]);
		Log.d("Worldmap", "7" + status[7]);
		Log.d("Worldmap", "8" + status[8]);
		Log.d("Worldmap", "9" + status[9]);
		Log.d("Worldmap", "10" + status[10]);
		Log.d("Worldmap", "11" + status[11]);
		Log.d("Worldmap", "12" + status[12]);
		Log.d("Worldmap", "13" + status[13]);
		Log.d("Worldmap", "14" + status[14]);
		Log.d("Worldmap", "15" + status[15]);
		Log.d("Worldmap", "16" + status[16]);
		DatabaseHelper.countIni(gameDb);
		
		// 装備中のその他アイテムのIDを取得
		int otherItemId =  DatabaseHelper.getEquippedInventoryId(gameDb, getString(R.string.global_item_kind_other));
		
		// 表通り側のポイントをいったん隠す
		int limitup = 999999;
		// Points are kept only when their nushicount is at most the player's, so 999999 hides this
		// point and 0 always shows it.
		DatabaseHelper.updatePointField(gameDb, "表通り側", "NUSHICOUNT",limitup); 
		
		SQLiteDatabase db = gameDb.getWritableDatabase();
		String sql;
		Cursor cursor;

		// An id of 0 means no item of the "other" kind is equipped.
		if (otherItemId != 0){
			// その他アイテムを装備している
			sql = "select * from IVENTORY where id = " + otherItemId + ";";
			cursor = db.rawQuery(sql, null); 
			cursor.moveToFirst();
			// Column 1 of the row is checked for the ticket name with indexOf. moveToFirst's
			// result is not checked, so the equipped id must exist in IVENTORY.
			if (cursor.getString(1).indexOf(getString(R.string.item_name_other_ohokaen_ticket))>=0){
				cursor.close();
				// 大岡園への切符を装備していれば表通り側のポイントを出現させる
				DatabaseHelper.updatePointField(gameDb, "表通り側", "NUSHICOUNT",0); 
				Log.d("WorldMap", "大岡園 出現");
			}else{
				cursor.close();
				//エリアが大岡園なら消す
				if (status[16].equals("0")){
					if(status[8].equals("大岡園")){
						// Fieldを「あらこ川」に戻す
						DatabaseHelper.setStatusValue(gameDb, "field", "あらこ川");
						// areaを「上流道路わき」に戻す
						area = "あらこ川";
						DatabaseHelper.setStatusValue(gameDb, "area", "上流道路わき");
						// 表通り側のポイントを隠す
						DatabaseHelper.updatePointField(gameDb, "表通り側", "NUSHICOUNT",limitup); 
						Log.d("WorldMap", "大岡園 消滅"); 
						// The status is read again so later code sees the reset field.
						status = DatabaseHelper.getStatusArray(gameDb);
					}
				}else{
					// 入場中なら表通り側のポイントを出現させる
					DatabaseHelper.updatePointField(gameDb, "表通り側", "NUSHICOUNT",0);
				}
			}
		}else{
			// Without an equipped item, status[16] alone decides whether the point is shown.
			if (status[16].equals("1")){
				// 表通り側のポイントを出現させる
				DatabaseHelper.updatePointField(gameDb, "表通り側", "NUSHICOUNT",0); 
				Log.d("WorldMap", "大岡園 出現");
			}else{
				//エリアが大岡園である
				if(status[8].equals("大岡園")){
					// Fieldを「あらこ川」に戻す
					DatabaseHelper.setStatusValue(gameDb, "field", "あらこ川");
					// areaを「上流道路わき」に戻す
					DatabaseHelper.setStatusValue(gameDb, "area", "上流道路わき");
					// 表通り側のポイントを隠す
					DatabaseHelper.updatePointField(gameDb, "表通り側", "NUSHICOUNT",limitup); 
					Log.d("WorldMap", "大岡園 消滅"); 
					status = DatabaseHelper.getStatusArray(gameDb);
				}
			}
		}
		// This connection is closed before the map is set up; later reads open their own.
		db.close();
		
		mapView = (MapView) findViewById(R.id.map_view1);
		mapController = mapView.getController();
		overlays = mapView.getOverlays();

		// Reading again picks up any reset made above before nushiCount and area are taken from
		// it.
		status = DatabaseHelper.getStatusArray(gameDb);
		nushiCount = Integer.parseInt(status[14]);
		area = status[8];
		Log.d("WorldMap", "nushicount:" + nushiCount);
		Log.d("WorldMap", "area:" + area);
		// loadPoints needs overlays, nushiCount and area to be set first.
		loadPoints();
		try {
			// If the current location cannot be read, row 1 of MYSTATUS is reset to
			// "あらこ川"/"上流道路わき" and a fixed GeoPoint in microdegrees is used.
			center = DatabaseHelper.getCurrentPointLocation(gameDb);
		} catch (Exception e) {
			// 現在地が取得できなければ初期位置に戻す
			SQLiteDatabase db2 = gameDb.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("Field", "あらこ川");
			values.put("area", "上流道路わき");
			db2.update("MYSTATUS", values, "id=?", new String[] { "1" });
			db2.close();
			center = new GeoPoint(35146971, 136851692);
		}
			mapController.setCenter(center);
			mapController.setZoom(17);
			// Create an ArrayAdapter using the string array and a default
			// spinner layout
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item);
			// Specify the layout to use when the list of choices appears
			adapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			// fillPlayablePoints returns the position of the current point in the adapter, which
			// becomes the spinner's selection.
			int current = DatabaseHelper.fillPlayablePoints(gameDb, adapter,
					nushiCount, area);

			// Apply the adapter to the spinner
			Spinner s = (Spinner) findViewById(R.id.spinner1);
			s.setAdapter(adapter);

			// The selection is set before the listener is attached.
			s.setSelection(current);

			// Selectしたときのリスナー
			s.setOnItemSelectedListener(new SpinnerSelectListener(this));

			// 広告 nend用
			findViewById(R.id.nend);

			// admob
	        dbHelper = new PurchaseDatabase(this);	      
			   Cursor cursor3 = dbHelper.queryPurchase("remove_ad");
		       // As on the status screen, a missing "remove_ad" row means a banner is added to the
		       // ad2 frame.
		       if (cursor3.getCount() == 0) {
		    	   Log.d(this.getClass().getSimpleName(), "広告リクエスト");
		    	// admob ペタリ
		    	  AdView adView = new AdView(this.getApplicationContext());
		    	  adView.setAdSize(AdSize.BANNER);
		    	  adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		    	  FrameLayout layoutAd = (FrameLayout)findViewById(R.id.ad2);
		    	  layoutAd.addView(adView); 
		    	  AdRequest.Builder adBuilder = new AdRequest.Builder();
		    	  adView.loadAd(adBuilder.build());		    	  
		       }
		       cursor3.close();
	        dbHelper.close();  
		
	}

	@Override
	protected boolean isRouteDisplayed()
	{
		// MapActivity requires this; false reports that no route is shown.
		return false;
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	/**
	 * 複合ポイント、付与されたらリフレッシュタスクを実行する
	 */
	public void getAwardPointsResponse(String currencyName, final int pointTotal)
	{
		// Success and failure both post the same refresh task to the UI thread.
		handler.post(refreshTask);
	}

	public void getAwardPointsResponseFailed(String error)
	{
		handler.post(refreshTask);
	}

	/**
	 * The field initializer runs when the activity is constructed, so the task exists before any
	 * callback can post it.
	 */
	final Runnable refreshTask = new WorldMapRefreshTask(this);

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
	    // Only the menu key is handled here; back and all other keys go to the default handling.
	    if (event.getAction() == KeyEvent.ACTION_DOWN){
	        switch(event.getKeyCode()) {
            case KeyEvent.KEYCODE_MENU:
        		Intent intent3 = new Intent(this, MenuScreen.class);
        		startActivity(intent3);
        		Thread.interrupted();
        		Log.d("WorldMap","Menu");
				finish();
	            return true;
            default:
                break;
	        }
	    }
	    return super.dispatchKeyEvent(event);
	}
	
	/**
	 * Adds one overlay per point in the current area and reachable nushi count, ordered by
	 * nushicount. If none match, the player is reset to "あらこ川"/"上流道路わき" and that field's points
	 * are loaded instead.
	 */
	private void loadPoints()
	{
		SQLiteDatabase db = gameDb.getReadableDatabase();
		String sql = "select * from POINT where AREA = ?"
				+ " and nushicount <= " + nushiCount + " order by nushicount asc;";
		Cursor cursor = db.rawQuery(sql, new String[] { area });
		// とれてない
		if (cursor.getCount() == 0) {
			// 表示すべきポイントが無ければ上流道路わきでマップを表示する
			cursor.close();
			DatabaseHelper.setStatusValue(gameDb,"field", "あらこ川");
			DatabaseHelper.setStatusValue(gameDb,"area", "上流道路わき");
			// The field value is put in area so the count below is taken for the fallback field.
			area = "あらこ川";
			db = gameDb.getReadableDatabase();
			sql = "select * from POINT where AREA ='あらこ川'" + " and nushicount <= " + nushiCount + " order by nushicount asc;";
			cursor = db.rawQuery(sql, null);
		}

		cursor.moveToFirst();
		Log.d("WorlMap", sql);
		// This first read is overwritten inside the loop before it is used.
		int id = cursor.getInt(0);
		// The loop runs countPointsInArea times rather than the cursor's row count, so both must
		// give the same number for the same area and nushi count.
		int totalpoint = DatabaseHelper.countPointsInArea(gameDb, area, nushiCount);

		Log.d("WorldMap", "totalpoint:" + totalpoint);
		Log.d("WorldMap", "totalpoint:" + cursor.getCount());
		for (int i=1; i<totalpoint+1; ++i)
		{
			id = cursor.getInt(0);
			Log.d("WorldMap", "point id:" + id);
			float lat = DatabaseHelper.getPointLatitude(gameDb, id);
			float lon = DatabaseHelper.getPointLongitude(gameDb, id);
			String label = DatabaseHelper.getPointLabel(gameDb, id);
			String description = DatabaseHelper.getPointDescription(gameDb, id);
			String fishphoto = DatabaseHelper.getPointFishPicture(gameDb, id);

			// Degrees are scaled to the integer microdegrees GeoPoint takes; 35.5 becomes
			// 35500000.
			center = new GeoPoint((int) (lat * 1E6), (int) (lon * 1E6));
			Drawable image = getApplicationContext().getResources()
					.getDrawable(
							getResources().getIdentifier(fishphoto, "drawable", "com.priritia"));
			// Each point gets its own overlay holding one item, so each can carry its own icon.
			MapItemOverlay overlay = new MapItemOverlay(image, this);
			overlayItem = new OverlayItem(center, label, description);
			overlay.addItem(overlayItem);
			overlays.add(overlay);
			// The cursor moves forward at the end of each pass so the next pass reads the next
			// row.
			cursor.moveToNext();
		}

		cursor.close();
		db.close();
	}

	// 指定したエリアのポイントをマップに追加する
	static void loadAreaPoints(WorldMap map, String selectedArea)
	{
		SQLiteDatabase db = gameDb.getReadableDatabase();
		String sql = "select * from POINT where AREA = ?"
				+ " and nushicount <= " + map.nushiCount + " order by nushicount asc;";
		Log.d("WorlMap", sql);
		Cursor cursor = db.rawQuery(sql, new String[] { selectedArea });
		if (cursor.getCount() == 0) {
			// 表示すべきポイントが無ければ上流道路わきでマップを表示する
			cursor.close();
			DatabaseHelper.setStatusValue(gameDb,"field", "あらこ川");
			DatabaseHelper.setStatusValue(gameDb,"area", "上流道路わき");
			// In this fallback map.nushiCount still filters the rows, but map.area is left
			// unchanged.
			db = gameDb.getReadableDatabase();
			cursor = db.rawQuery("select * from POINT where AREA ='あらこ川'" + " and nushicount <= "
					+ map.nushiCount + " order by nushicount asc;", null);
		}

		// Unlike loadPoints, the loop bound here is the cursor's own row count.
		int totalpoint = cursor.getCount();
		cursor.moveToFirst();
		Log.d("WorldMap", "totalpoint:" + totalpoint);
		for (int i=1; i<totalpoint+1; ++i)
		{
			int id = cursor.getInt(0);
			Log.d("WorldMap", "point id:" + id);
			float lat = DatabaseHelper.getPointLatitude(gameDb, id);
			float lon = DatabaseHelper.getPointLongitude(gameDb, id);
			String label = DatabaseHelper.getPointLabel(gameDb, id);
			String description = DatabaseHelper.getPointDescription(gameDb, id);
			String fishphoto = DatabaseHelper.getPointFishPicture(gameDb, id);

			map.center = new GeoPoint((int) (lat * 1E6), (int) (lon * 1E6));
			Drawable image = map.getApplicationContext().getResources()
					.getDrawable(
							map.getResources().getIdentifier(fishphoto, "drawable", "com.priritia"));
			MapItemOverlay overlay = new MapItemOverlay(image, map);
			map.overlayItem = new OverlayItem(map.center, label, description);
			overlay.addItem(map.overlayItem);
			map.overlays.add(overlay);
			cursor.moveToNext();
		}

		cursor.close();
		db.close();
	}

}
