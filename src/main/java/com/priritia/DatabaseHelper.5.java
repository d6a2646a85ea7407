package com.priritia;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.widget.ArrayAdapter;

/**
 * SQLiteOpenHelper subclass that holds the table schemas, the seed arrays and static helpers for
 * seeding, resetting and building list labels.
 */
public final class DatabaseHelper  extends SQLiteOpenHelper{


	/** イケス **/
	static String createLivewellSql =
			"Create table LIVEWELL (" +
					"id integer primary key," +
					"Fishkind text not null," +
					"Fishsize integer not null," +
					"Fishweight integer not null" +
					")";

	/** 魚DATA **/
	static String createFishSql =
			"Create table FISH (" +
					"id integer primary key," +
					"Fishkind text not null," +
					"Fishsize_min integer not null," +
					"Fishsize_max integer not null," +
					"Weight integer not null," +
					"Price integer not null," +
					"Power integer not null," +
					"Taste integer not null," +
					"Bait  integer not null," +
					"Image text" +
					")";


	/**
	 * A row in MYSTATUS is the marker the seed methods use to decide that the database is already
	 * filled.
	 */
	static String CREATE_MYSTATUS_SQL = "Create table MYSTATUS (" +
			"id integer primary key," +
			"Name text not null," +
			"Power integer not null," +
			"Power_max integer not null," +
			"Money integer not null," +
			"Rod integer not null," +
			"Line integer not null," +
			"Bait integer not null," +
			"Field text not null," +
			"Level integer not null," +
			"Playing integer not null," +
			"Area text not null," +
			"nuship integer not null," +
			"hungry integer not null," +
			"nushicount integer not null," +
			"nushippool integer not null," +
			"flag integer not null" +
			")";

	static String createInventorySql = "Create table IVENTORY (" +
			"id integer primary key," +
			"Name text not null," +
			"Kind text not null," +
			"Quantity integer not null," +
			"Equip integer not null," +
			"durability integer " +
			")";

	static String createItemSql= "Create table ITEM (" +
			"id integer primary key," +
			"Name text not null," +
			"Kind text not null," +
			"Price integer not null," +
			"Spec integer not null," +
			"Discription text not null," +
			"Special integer not null," +
			"durability integer" +
			")";


	/** 釣り場・特殊釣り場 **/
	static String createFieldSql = "Create table FIELD (" +
			"id integer primary key," +
			"Name text not null," +
			"Kind text not null," +
			"Price integer not null," +
			"level integer not null," +
			"kui integer not null," +
			"Discription text not null" +
			")";

	static String createFieldFishSql = "Create table FIELD_FISH (" +
			"id integer primary key," +
			"Name text not null," +
			"Maxsize text not null," +
			"Minsize integer not null," +
			"livein text not null," +
			"point text not null " +
			")";

	/** 地点データ **/
	static String createPointSql = "Create table POINT ( " +
			"id integer primary key," +
			"area text not null," +
			"name text not null," +
			"latitude float not null," +
			"longitude float not null," +
			"fish_pict  text not null," +
			"gyoei integer not null," +
			"morning integer not null," +
			"day integer not null," +
			"night integer not null," +
			"size integer not null," +
			"description text not null," +
			"point_pict text not null," +
			"interval integer not null," +
			"stock integer not null," +
			"nushicount integer not null" +
			")";

	/** イベントデータ **/
	static String createEventSql = "Create table EVENT ( " +
			"id integer primary key," +
			"genre text not null," +
			"field text not null," +
			"area text not null," +
			"char_pict text not null," +
			"talk1 text not null," +
			"talk2  text not null," +
			"talk3  text not null," +
			"rate  integer not null," +
			"event_sql  text not null," +
			"time_start integer not null," +
			"time_end integer not null" +
			")";


	/** 履歴データ **/

	static String createHistorySql = "Create table HISTORY ( " +
			"id integer primary key," +
			"field text not null," +
			"area text not null," +
			"date text not null," +
			"time text not null," +
			"kind text not null" +
			")";

	static String createAdmobHistorySql = "Create table ADMOB_HISTORY ( " +
			"id integer primary key," +
			"date text not null" +
			")";


	/** イニシャルデータ **/
	static String createIniSql= "Create table INI ( " +
			"id integer primary key," +
			"name text not null," +
			"data integer not null" +
			")";


	/** INI表の初期データ（空文字の行が終端） **/
	static String[][] iniDefaults={
		{"help","1"},
		{"vib","1"},
		{"",""},
		};

	/** 図鑑 **/
	static String createZukanSql = "Create table if not exists ZUKAN ( "+
			"id integer primary key," +
			"fishkind text not null," +
			"maxsize integer not null," +
			"maxweight integer not null," +
			"field text not null," +
			"point text not null," +
			"bait text not null," +
			"date text not null" +
			")";



	/** 初期データ **/
	public static void seedInitialData(DatabaseHelper dbHelper){
		Cursor c;
		ContentValues fishCV = new ContentValues();

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		try{
			// All seed inserts share one transaction, so a failure anywhere leaves none of the
			// tables partly filled.
			db.beginTransaction();
			c=db.rawQuery("select * from "+"MYSTATUS"+";", null);
			c.moveToFirst();

			// Seeding runs only while MYSTATUS has no rows, so any existing player row means every
			// table is treated as already filled.
			if(0 == c.getCount()){


				/**ＦＩＳＨ表　新規インサート **/
				for(int i=0;FISH_DATA[i][0]!="";i++){
					// One ContentValues is reused for every row; each put overwrites the previous
					// row's value, so every row must set every key or it inherits the last row's
					// value.
					fishCV.put("Fishkind",FISH_DATA[i][0]);
					fishCV.put("Fishsize_min",FISH_DATA[i][1]);
					fishCV.put("Fishsize_max",FISH_DATA[i][2]);
					fishCV.put("Weight",FISH_DATA[i][3]);
					fishCV.put("Price",FISH_DATA[i][4]);
					fishCV.put("Power",FISH_DATA[i][5]);
					fishCV.put("Taste",FISH_DATA[i][6]);
					fishCV.put("Bait",FISH_DATA[i][7]);
					fishCV.put("Image",FISH_DATA[i][8]);
					db.insert("FISH", null, fishCV);

				}

				ContentValues shopCV = new ContentValues();

				/**　アイテム表　新規作成 **/
				for(int i=0;shopItems[i][0]!="";i++){
					shopCV.put("Name",shopItems[i][0]);
					shopCV.put("Kind",shopItems[i][1]);
					shopCV.put("Price",shopItems[i][2]);
					shopCV.put("Spec",shopItems[i][3]);
					shopCV.put("Discription",shopItems[i][4]);
					// SQLite matches column names case-insensitively, so "special" fills the
					// Special column, and the same holds for the other lower-case keys.
					shopCV.put("special",shopItems[i][5]);
					shopCV.put("durability",shopItems[i][6]);
					db.insert("ITEM", null, shopCV);

				}

				ContentValues inventoryCV = new ContentValues();

				/**　インベントリ表（初期アイテム）セット **/
				for(int i=0;itemData[i][0]!="";i++){
					inventoryCV.put("Name",itemData[i][0]);
					inventoryCV.put("Kind",itemData[i][1]);
					inventoryCV.put("Quantity",itemData[i][2]);
					inventoryCV.put("Equip",itemData[i][3]);
					inventoryCV.put("durability",itemData[i][4]);
					db.insert("IVENTORY", null, inventoryCV);

				}


				ContentValues fieldCV = new ContentValues();

				/** FIELD表（初期釣り場）作成 **/
				for(int i=0;fishingSpots[i][0]!="";i++){
					fieldCV.put("Name",fishingSpots[i][0]);
					fieldCV.put("Kind",fishingSpots[i][1]);
					fieldCV.put("Price",fishingSpots[i][2]);
					fieldCV.put("level",fishingSpots[i][3]);
					fieldCV.put("kui",fishingSpots[i][4]);
					fieldCV.put("discription",fishingSpots[i][5]);


					db.insert("FIELD", null, fieldCV);

				}

				ContentValues field_fishCV = new ContentValues();

				/** FIELD_FISH表（初期釣り場釣果データ）作成 **/
				for(int i=0;spotRows[i][0]!="";i++){
					field_fishCV.put("Name",spotRows[i][0]);
					field_fishCV.put("maxsize",spotRows[i][1]);
					field_fishCV.put("minsize",spotRows[i][2]);
					field_fishCV.put("livein",spotRows[i][3]);
					field_fishCV.put("point",spotRows[i][4]);
					db.insert("FIELD_FISH", null, field_fishCV);

				}


				ContentValues pointCV = new ContentValues();

				/** POINT表（初期釣り場釣果データ）作成 **/
				for(int i=0;pointData[i][0]!="";i++){
					pointCV.put("area",pointData[i][0]);
					pointCV.put("name",pointData[i][1]);
					pointCV.put("latitude",pointData[i][2]);
					pointCV.put("longitude",pointData[i][3]);
					pointCV.put("fish_pict",pointData[i][4]);
					pointCV.put("gyoei",pointData[i][5]);
					pointCV.put("morning",pointData[i][6]);
					pointCV.put("day",pointData[i][7]);
					pointCV.put("night",pointData[i][8]);
					pointCV.put("size",pointData[i][9]);
					pointCV.put("description",pointData[i][10]);
					pointCV.put("point_pict",pointData[i][11]);
					pointCV.put("interval",pointData[i][12]);
					pointCV.put("stock",pointData[i][13]);
					pointCV.put("nushicount",pointData[i][14]);
					db.insert("POINT", null, pointCV);

				}

				ContentValues eventCV = new ContentValues();
				/** イベントデータ作成 **/
				for(int i=0;specialFishData[i][0]!="";i++){
					eventCV.put("genre",specialFishData[i][0]);
					eventCV.put("field",specialFishData[i][1]);
					eventCV.put("area",specialFishData[i][2]);
					eventCV.put("char_pict",specialFishData[i][3]);
					eventCV.put("talk1",specialFishData[i][4]);
					eventCV.put("talk2",specialFishData[i][5]);
					eventCV.put("talk3",specialFishData[i][6]);
					eventCV.put("rate",specialFishData[i][7]);
					eventCV.put("event_sql",specialFishData[i][8]);
					eventCV.put("time_start",specialFishData[i][9]);
					eventCV.put("time_end",specialFishData[i][10]);
					db.insert("EVENT", null, eventCV);
				}

				/** MYSTATUSデータ作成 **/
				ContentValues insertCV = new ContentValues();
				insertCV.put("Name","よしお");
				insertCV.put("Power",500);
				insertCV.put("Power_max", 500);
				insertCV.put("Money",100);
				insertCV.put("Rod",1);
				insertCV.put("Line",1);
				insertCV.put("Bait",1);
				insertCV.put("Level",0);
				insertCV.put("Field","あらこ川");
				insertCV.put("playing",1);
				insertCV.put("area","上流道路わき");
				insertCV.put("nuship",0);
				insertCV.put("nuship",0);
				insertCV.put("hungry",100);
				insertCV.put("nushicount",0);
				insertCV.put("nushippool",0);
				insertCV.put("flag",0);
				db.insert("MYSTATUS", null, insertCV);


				/** 初期データ作成 **/
				ContentValues iniCV = new ContentValues();
				for(int i=0;iniDefaults[i][0]!="";i++){
					iniCV.put("name",iniDefaults[i][0]);
					iniCV.put("data",iniDefaults[i][1]);
					db.insert("INI", null, iniCV);
				}


			}

			// The cursor is only closed when no exception is thrown before this point.
			c.close();
			db.setTransactionSuccessful();

		}finally{
			// Without setTransactionSuccessful above, this rolls back every insert since
			// beginTransaction.
			db.endTransaction();
		}

		// Each call opens and closes its own connection, so callers must not hold the database
		// returned by this helper across the call.
		db.close();
	}

	/** 初期データ（MYSTATUS・インベントリを除く） **/
	private static void seedDefaults(DatabaseHelper dbHelper){
		Cursor c;
		ContentValues fishCV = new ContentValues();

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		try{
			// Same gate as seedInitialData: nothing is inserted once MYSTATUS has a row.
			db.beginTransaction();
			c=db.rawQuery("select * from "+"MYSTATUS"+";", null);
			c.moveToFirst();

			if(0 == c.getCount()){


				/**ＦＩＳＨ表　新規インサート **/
				for(int i=0;FISH_DATA[i][0]!="";i++){
					fishCV.put("Fishkind",FISH_DATA[i][0]);
					fishCV.put("Fishsize_min",FISH_DATA[i][1]);
					fishCV.put("Fishsize_max",FISH_DATA[i][2]);
					fishCV.put("Weight",FISH_DATA[i][3]);
					fishCV.put("Price",FISH_DATA[i][4]);
					fishCV.put("Power",FISH_DATA[i][5]);
					fishCV.put("Taste",FISH_DATA[i][6]);
					fishCV.put("Bait",FISH_DATA[i][7]);
					fishCV.put("Image",FISH_DATA[i][8]);
					db.insert("FISH", null, fishCV);

				}

				ContentValues shopCV = new ContentValues();

				/**　アイテム表　新規作成 **/
				for(int i=0;shopItems[i][0]!="";i++){
					shopCV.put("Name",shopItems[i][0]);
					shopCV.put("Kind",shopItems[i][1]);
					shopCV.put("Price",shopItems[i][2]);
					shopCV.put("Spec",shopItems[i][3]);
					shopCV.put("Discription",shopItems[i][4]);
					shopCV.put("special",shopItems[i][5]);
					shopCV.put("durability",shopItems[i][6]);
					db.insert("ITEM", null, shopCV);

				}

				ContentValues inventoryCV = new ContentValues();

				ContentValues fieldCV = new ContentValues();

				/** FIELD表（初期釣り場）作成 **/
				for(int i=0;fishingSpots[i][0]!="";i++){
					fieldCV.put("Name",fishingSpots[i][0]);
					fieldCV.put("Kind",fishingSpots[i][1]);
					fieldCV.put("Price",fishingSpots[i][2]);
					fieldCV.put("level",fishingSpots[i][3]);
					fieldCV.put("kui",fishingSpots[i][4]);
					fieldCV.put("discription",fishingSpots[i][5]);


					db.insert("FIELD", null, fieldCV);

				}

				ContentValues field_fishCV = new ContentValues();

				/** FIELD_FISH表（初期釣り場釣果データ）作成 **/
				for(int i=0;spotRows[i][0]!="";i++){
					field_fishCV.put("Name",spotRows[i][0]);
					field_fishCV.put("maxsize",spotRows[i][1]);
					field_fishCV.put("minsize",spotRows[i][2]);
					field_fishCV.put("livein",spotRows[i][3]);
					field_fishCV.put("point",spotRows[i][4]);
					db.insert("FIELD_FISH", null, field_fishCV);

				}


				ContentValues pointCV = new ContentValues();

				/** POINT表（初期釣り場釣果データ）作成 **/
				for(int i=0;pointData[i][0]!="";i++){
					pointCV.put("area",pointData[i][0]);
					pointCV.put("name",pointData[i][1]);
					pointCV.put("latitude",pointData[i][2]);
					pointCV.put("longitude",pointData[i][3]);
					pointCV.put("fish_pict",pointData[i][4]);
					pointCV.put("gyoei",pointData[i][5]);
					pointCV.put("morning",pointData[i][6]);
					pointCV.put("day",pointData[i][7]);
					pointCV.put("night",pointData[i][8]);
					pointCV.put("size",pointData[i][9]);
					pointCV.put("description",pointData[i][10]);
					pointCV.put("point_pict",pointData[i][11]);
					pointCV.put("interval",pointData[i][12]);
					pointCV.put("stock",pointData[i][13]);
					pointCV.put("nushicount",pointData[i][14]);
					db.insert("POINT", null, pointCV);

				}

				ContentValues eventCV = new ContentValues();
				/** イベントデータ作成 **/
				for(int i=0;specialFishData[i][0]!="";i++){
					eventCV.put("genre",specialFishData[i][0]);
					eventCV.put("field",specialFishData[i][1]);
					eventCV.put("area",specialFishData[i][2]);
					eventCV.put("char_pict",specialFishData[i][3]);
					eventCV.put("talk1",specialFishData[i][4]);
					eventCV.put("talk2",specialFishData[i][5]);
					eventCV.put("talk3",specialFishData[i][6]);
					eventCV.put("rate",specialFishData[i][7]);
					eventCV.put("event_sql",specialFishData[i][8]);
					eventCV.put("time_start",specialFishData[i][9]);
					eventCV.put("time_end",specialFishData[i][10]);
					db.insert("EVENT", null, eventCV);
				}

				/** 初期データ作成 **/
				ContentValues iniCV = new ContentValues();
				for(int i=0;iniDefaults[i][0]!="";i++){
					iniCV.put("name",iniDefaults[i][0]);
					iniCV.put("data",iniDefaults[i][1]);
					db.insert("INI", null, iniCV);
				}


			}

			c.close();
			db.setTransactionSuccessful();

		}finally{
			db.endTransaction();
		}

		db.close();
	}


	/** 全初期化 **/
	public static void resetTables(SQLiteDatabase db){

		// The caller owns db; it is left open on return.
		ContentValues fishCV = new ContentValues();

		// The drops, creates and inserts form one transaction, so a failed step restores every
		// table as it was.
		db.beginTransaction();
		try{
			/* ドロップ */
			db.execSQL("drop table FISH;");
			db.execSQL("drop table ITEM;");
			// FIELD is emptied rather than dropped, so its schema stays and the seed rows below go
			// back into the same table.
			db.execSQL("delete from FIELD;");

			db.execSQL("drop table FIELD_FISH;");
			db.execSQL("drop table POINT;");
			db.execSQL("drop table EVENT;");

			db.execSQL("drop table HISTORY;");
			db.execSQL("drop table ADMOB_HISTORY;");
			db.execSQL("drop table INI;");

			/**ＦＩＳＨ表　新規作成 **/
			db.execSQL(createFishSql);

			/**ＦＩＳＨ表　新規インサート **/
			for(int i=0;FISH_DATA[i][0]!="";i++){
				fishCV.put("Fishkind",FISH_DATA[i][0]);
				fishCV.put("Fishsize_min",FISH_DATA[i][1]);
				fishCV.put("Fishsize_max",FISH_DATA[i][2]);
				fishCV.put("Weight",FISH_DATA[i][3]);
				fishCV.put("Price",FISH_DATA[i][4]);
				fishCV.put("Power",FISH_DATA[i][5]);
				fishCV.put("Taste",FISH_DATA[i][6]);
				fishCV.put("Bait",FISH_DATA[i][7]);
				fishCV.put("Image",FISH_DATA[i][8]);
				db.insert("FISH", null, fishCV);

			}

			db.execSQL(createItemSql);

			ContentValues shopCV = new ContentValues();

			/**　アイテム表　新規作成 **/
			for(int i=0;shopItems[i][0]!="";i++){
				shopCV.put("Name",shopItems[i][0]);
				shopCV.put("Kind",shopItems[i][1]);
				shopCV.put("Price",shopItems[i][2]);
				shopCV.put("Spec",shopItems[i][3]);
				shopCV.put("Discription",shopItems[i][4]);
				shopCV.put("special",shopItems[i][5]);
				shopCV.put("durability",shopItems[i][6]);
				db.insert("ITEM", null, shopCV);

			}

			ContentValues fieldCV = new ContentValues();

			/** FIELD表（初期釣り場）作成 **/
			for(int i=0;fishingSpots[i][0]!="";i++){
				fieldCV.put("Name",fishingSpots[i][0]);
				fieldCV.put("Kind",fishingSpots[i][1]);
				fieldCV.put("Price",fishingSpots[i][2]);
				fieldCV.put("level",fishingSpots[i][3]);
				fieldCV.put("kui",fishingSpots[i][4]);
				fieldCV.put("discription",fishingSpots[i][5]);


				db.insert("FIELD", null, fieldCV);

			}

			db.execSQL(createFieldFishSql);

			ContentValues field_fishCV = new ContentValues();

			/** FIELD_FISH表（初期釣り場釣果データ）作成 **/
			for(int i=0;spotRows[i][0]!="";i++){
				field_fishCV.put("Name",spotRows[i][0]);
				field_fishCV.put("maxsize",spotRows[i][1]);
				field_fishCV.put("minsize",spotRows[i][2]);
				field_fishCV.put("livein",spotRows[i][3]);
				field_fishCV.put("point",spotRows[i][4]);
				db.insert("FIELD_FISH", null, field_fishCV);

			}

			/** POINT表　新規作成 **/
			db.execSQL(createPointSql);

			ContentValues pointCV = new ContentValues();

			/** POINT表（初期釣り場釣果データ）作成 **/
			for(int i=0;pointData[i][0]!="";i++){
				pointCV.put("area",pointData[i][0]);
				pointCV.put("name",pointData[i][1]);
				pointCV.put("latitude",pointData[i][2]);
				pointCV.put("longitude",pointData[i][3]);
				pointCV.put("fish_pict",pointData[i][4]);
				pointCV.put("gyoei",pointData[i][5]);
				pointCV.put("morning",pointData[i][6]);
				pointCV.put("day",pointData[i][7]);
				pointCV.put("night",pointData[i][8]);
				pointCV.put("size",pointData[i][9]);
				pointCV.put("description",pointData[i][10]);
				pointCV.put("point_pict",pointData[i][11]);
				pointCV.put("interval",pointData[i][12]);
				pointCV.put("stock",pointData[i][13]);
				pointCV.put("nushicount",pointData[i][14]);
				db.insert("POINT", null, pointCV);

			}

			/** EVENT表新規作成 **/
			db.execSQL(createEventSql);

			ContentValues eventCV = new ContentValues();
			/** イベントデータ作成 **/
			for(int i=0;specialFishData[i][0]!="";i++){
				eventCV.put("genre",specialFishData[i][0]);
				eventCV.put("field",specialFishData[i][1]);
				eventCV.put("area",specialFishData[i][2]);
				eventCV.put("char_pict",specialFishData[i][3]);
				eventCV.put("talk1",specialFishData[i][4]);
				eventCV.put("talk2",specialFishData[i][5]);
				eventCV.put("talk3",specialFishData[i][6]);
				eventCV.put("rate",specialFishData[i][7]);
				eventCV.put("event_sql",specialFishData[i][8]);
				eventCV.put("time_start",specialFishData[i][9]);
				eventCV.put("time_end",specialFishData[i][10]);
				db.insert("EVENT", null, eventCV);

			}
			/** 履歴データ新規作成 **/
			db.execSQL(createHistorySql);

			db.execSQL(createAdmobHistorySql);

			/** INI表新規作成 **/
			db.execSQL(createIniSql);

			/** 初期データ作成 **/
			ContentValues iniCV = new ContentValues();
			for(int i=0;iniDefaults[i][0]!="";i++){
				iniCV.put("name",iniDefaults[i][0]);
				iniCV.put("data",iniDefaults[i][1]);
				db.insert("INI", null, iniCV);
			}

			/** ZUKAN作成・追加 **/
			db.execSQL(createZukanSql);

			db.setTransactionSuccessful();

		}finally{
			db.endTransaction();

		}

	}
	/** 各項目より文字列を返すメソッド **/

	/** ステータスよりラベルセット */
	public static String[] getStatusLabels(DatabaseHelper dbHelper){

		String[] status_list = null;
		Cursor cursor;

		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// VACUUM cannot run inside an open transaction, so this must not be called while one is
		// held on the same connection.
		db.execSQL("vacuum");  
		cursor=db.rawQuery("select * from "+"MYSTATUS"+";", null);

		cursor.moveToFirst();
		// An empty MYSTATUS gives a zero-length array, not null.
		status_list = new String[cursor.getCount()];

		for (int i=0; i < status_list.length; i++) {

			// Indexes follow the MYSTATUS column order: 0 id, 1 Name, 2 Power, 3 Power_max, 8
			// Field, for example "No.1 よしお POWER:500 /500 釣り場:あらこ川".
			status_list[i]  = "No."+cursor.getString(0)+" "+
					cursor.getString(1) +" POWER:"+ cursor.getString(2)+
					" /"+ cursor.getString(3) +" 釣り場:"+ cursor.getString(8) ;

			cursor.moveToNext();

		}

		cursor.close();
		db.close();

		return status_list;

	}

	/** ショップアイテムセット */
	public static String[] getShopItemLabels(DatabaseHelper dbHelper){

		String[] track_list = null;
		Cursor cursor;

		SQLiteDatabase db = dbHelper.getReadableDatabase();

		// Only rows with special = 0 appear here; special = 1 rows are listed by
		// getSpecialItemLabels.
		cursor=db.rawQuery("select * from "+"ITEM"+
				" where special = 0;", null);

		cursor.moveToFirst();
		track_list = new String[cursor.getCount()];
		for (int i=0; i < track_list.length; i++) {
			// Indexes 0 id, 1 Name, 2 Kind, 3 Price, 5 Discription; Spec at index 4 is not shown,
			// for example "No.3 name (kind) 200円  text".
			track_list[i]  = "No."+cursor.getString(0)+" "+
					cursor.getString(1) +" ("+ cursor.getString(2)+
					") "+ cursor.getString(3) +"円  "+ cursor.getString(5);
			cursor.moveToNext();

		}

		cursor.close();
		db.close();

		return track_list;

	}


	/** スペシャルアイテムセット */
	public static String[] getSpecialItemLabels(DatabaseHelper dbHelper){

		String[] track_list = null;
		Cursor cursor;

		SQLiteDatabase db = dbHelper.getReadableDatabase();

		cursor=db.rawQuery("select * from "+"ITEM"+" where special = 1;", null);

		cursor.moveToFirst();
		track_list = new String[cursor.getCount()];
		for (int i=0; i < track_list.length; i++) {
			// Price is shown with the NP unit instead of 円, and no description is added.
			track_list[i]  = "No."+cursor.getString(0)+" "+
					cursor.getString(1) +" ("+ cursor.getString(2)+
					") "+ cursor.getString(3) +"NP  ";
			cursor.moveToNext();

		}

		cursor.close();
		db.close();

		return track_list;

	}


	/** インベントリアイテムＳＥＴ */
	public static String[] getInventoryLabels(DatabaseHelper dbHelper){

		String[] inventory_list = null;
		Cursor cursor;

		SQLiteDatabase db = dbHelper.getReadableDatabase();

		// Rows come back grouped by Kind, so array positions do not follow id order.
		cursor=db.rawQuery("select * from "+"IVENTORY"+" order by kind"+";", null);
		cursor.moveToFirst();

		// An empty inventory returns null rather than an empty array, so callers must check for
		// null.
		if(cursor.getCount() != 0 ){
			inventory_list = new String[cursor.getCount()];
			for (int i=0; i < inventory_list.length; i++) {
				// Indexes 0 id, 1 Name, 2 Kind, 3 Quantity, for example "No.5 name kind 2コ".
				inventory_list[i]  = "No."+cursor.getString(0)+" "+
						cursor.getString(1) +" "+ cursor.getString(2)+
						" "+ cursor.getString(3) +"コ";

				// Equip equal to 1 marks the item in use and appends 使用中.
				if( cursor.getInt(4) == 1 ){
					inventory_list[i] += " 使用中";
				}

				cursor.moveToNext();
			}
		}else{
			cursor.close();
			db.close();

			return inventory_list;
		}

		cursor.close();
		db.close();

		return inventory_list;

	}


	/** イケスアイテムＳＥＴ */
	public static String[] getLivewellLabels(DatabaseHelper dbHelper){

		String[] livewell_list=null;
		Cursor cursor;

		SQLiteDatabase db = dbHelper.getReadableDatabase();

		cursor=db.rawQuery("select * from "+"LIVEWELL"+";", null);

		try{
			cursor.moveToFirst();

			// The array is sized before the emptiness check below, which then returns null instead
			// of it.
			livewell_list = new String[cursor.getCount()];

			for (int i=0; i < livewell_list.length; i++) {
				// Indexes 0 id, 1 Fishkind, 2 Fishsize, 3 Fishweight, for example "No.2 kind 35cm
				// 800g".
				livewell_list[i]  = "No."+
						cursor.getString(0)+" "+
						cursor.getString(1) +" "+
						cursor.getString(2) + "cm "+
						cursor.getString(3) + "g";

				cursor.moveToNext();
			}

			if(cursor.getCount() == 0 ){
				cursor.close();
				db.close();
				return null;
			}

		} catch (Exception e) {
			// On an exception the array built so far is returned, and slots not yet filled stay
			// null.
			cursor.close();
			db.close();
			return livewell_list;
		}

		cursor.close();
		db.close();
		return livewell_list;
	}


	/** 図鑑セット */
	public static String[] getZukanLabels(DatabaseHelper dbHelper){

		String[] zukan_list=null;
		Cursor cursor;
		
		SQLiteDatabase db = dbHelper.getReadableDatabase();

		cursor=db.rawQuery("select * from "+"ZUKAN"+";", null);
		cursor.moveToFirst();

		// An empty ZUKAN returns null rather than an empty array.
		if(cursor.getCount() != 0 ){
			zukan_list = new String[cursor.getCount()];
			for (int i=0; i < zukan_list.length; i++) {
				// Indexes 0 id, 1 fishkind, 2 maxsize, 3 maxweight, for example "No.4 kind 40cm
				// 900g ".
				zukan_list[i]  = "No."+cursor.getString(0)+" "+
						cursor.getString(1) +" "+ 
						cursor.getString(2)+ "cm "+
						cursor.getString(3) +"g ";
				cursor.moveToNext();
			}
		}else{
			cursor.close();
			db.close();

			return zukan_list;
		}

		cursor.close();
		db.close();

		return zukan_list;

	}


	/** 展開場所セット（選択中エリアの位置を返す） */
	public static int fillPlayablePoints(DatabaseHelper dbHelper,
										 ArrayAdapter<String> areaAdapter, int nushiCount, String selectedArea){

		Cursor cursor;

		SQLiteDatabase db = dbHelper.getReadableDatabase();

		// Only areas whose NUSHICOUNT is at most nushiCount are listed, lowest count first;
		// DISTINCT puts each area in at most once.
		cursor=db.rawQuery("select DISTINCT area from "+"POINT"+" where NUSHICOUNT <= "+
				nushiCount +" order by NUSHICOUNT ASC;", null);

		cursor.moveToFirst();
		int select = 0;

		Log.d("DBOpenHelper","show_playable_point:"+cursor.getCount());

		for (int i=0; i < cursor.getCount(); i++){

			Log.d("DBOpenHelper","show_playable_point:"+cursor.getString(0));
			{
				// Areas are appended and the adapter is not cleared, so it should be empty
				// beforehand for the returned index to match its positions.
				areaAdapter.add(cursor.getString(0));

				// selectedArea must not be null; if it matches no area, 0 is returned, which is
				// the first area listed.
				if(selectedArea.equals(cursor.getString(0))){
					select = i;
				}
			};
			cursor.moveToNext();


		}

		cursor.close();
		db.close();

		return select;

	}

}
