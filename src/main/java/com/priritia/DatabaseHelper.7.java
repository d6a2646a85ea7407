package com.priritia;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.google.android.maps.GeoPoint;
import java.util.Calendar;

/**
 * DatabaseHelperクラス
 * データベース管理用
 **/
public final class DatabaseHelper extends SQLiteOpenHelper {

	/** CONSTANTS AND CREATESQL **/
	// create生sql文
	static String createLivewellSql = "Create table LIVEWELL (id integer primary key,Fishkind text not null,Fishsize integer not null,Fishweight integer not null)";
	static String createFishSql = "Create table FISH (id integer primary key,Fishkind text not null,Fishsize_min integer not null,Fishsize_max integer not null,Weight integer not null,Price integer not null,Power integer not null,Taste integer not null,Bait  integer not null,Image text)";
	static String createInventorySql = "Create table IVENTORY (id integer primary key,Name text not null,Kind text not null,Quantity integer not null,Equip integer not null,durability integer )";
	static String createItemSql = "Create table ITEM (id integer primary key,Name text not null,Kind text not null,Price integer not null,Spec integer not null,Discription text not null,Special integer not null,durability integer)";
	static String createFieldSql = "Create table FIELD (id integer primary key,Name text not null,Kind text not null,Price integer not null,level integer not null,kui integer not null,Discription text not null)";
	static String createFieldFishSql = "Create table FIELD_FISH (id integer primary key,Name text not null,Maxsize text not null,Minsize integer not null,livein text not null,point text not null )";
	/**
	 * The getters below read POINT by column position: 1 area, 2 name, 3 latitude, 4 longitude, 5
	 * fish_pict, 11 description, 13 interval, 14 stock. Reordering these columns changes what they
	 * return.
	 */
	static String createPointSql = "Create table POINT ( id integer primary key,area text not null,name text not null,latitude float not null,longitude float not null,fish_pict  text not null,gyoei integer not null,morning integer not null,day integer not null,night integer not null,size integer not null,description text not null,point_pict text not null,interval integer not null,stock integer not null,nushicount integer not null)";
	static String createEventSql = "Create table EVENT ( id integer primary key,genre text not null,field text not null,area text not null,char_pict text not null,talk1 text not null,talk2  text not null,talk3  text not null,rate  integer not null,event_sql  text not null,time_start integer not null,time_end integer not null)";
	static String createHistorySql = "Create table HISTORY ( id integer primary key,field text not null,area text not null,date text not null,time text not null,kind text not null)";
	static String createAdmobHistorySql = "Create table ADMOB_HISTORY ( id integer primary key,date text not null)";
	static String createIniSql = "Create table INI ( id integer primary key,name text not null,data integer not null)";
	/**
	 * Only this statement has "if not exists". Running it again leaves an existing ZUKAN
	 * untouched, whereas the other statements fail if their table exists.
	 */
	static String createZukanSql = "Create table if not exists ZUKAN ( id integer primary key,fishkind text not null,maxsize integer not null,maxweight integer not null,field text not null,point text not null,bait text not null,date text not null)";

	/** METHODES **/
	// 所持品更新メソッド
	public static void updateInventoryField(DatabaseHelper dbbh, int id,
			String field, int value) {
		SQLiteDatabase db = dbbh.getWritableDatabase();
		try {
			// If update throws, the transaction ends without success and the change is rolled
			// back. The database is closed in every case.
			db.beginTransaction(); // トランザクション開始
			ContentValues cv = new ContentValues();
			// field is used as a column name, so it must name an IVENTORY column.
			cv.put(field, value);
			db.update("IVENTORY", cv, "id=?", new String[] { String.valueOf(id) });
			db.setTransactionSuccessful(); // トランザクションが成功したことをマーク
		} finally {
			db.endTransaction(); // トランザクションを終了
			db.close();
		}
		return;
	}

	// 装備品解除メソッド
	public static void unequipByKind(DatabaseHelper dbbh, String kind) {
		SQLiteDatabase db = dbbh.getWritableDatabase();
		try {
			db.beginTransaction();// トランザクション開始
			Cursor c = db.rawQuery("select * from IVENTORY where kind = ?;",
					new String[] { kind });
			c.moveToFirst();
			c.close();
			ContentValues cv = new ContentValues();
			cv.put("equip", 0);
			// Clears equip on every row of the given kind, not only on the equipped one.
			db.update("IVENTORY", cv, "kind=?", new String[] { kind });
			db.setTransactionSuccessful(); // トランザクションが成功したことをマーク
		} finally {
			db.endTransaction(); // トランザクションを終了
			db.close();
		}
		return;
	}

	// ポイントステ更新メソッド
	public static void updatePointField(DatabaseHelper dbbh, String name,
			String field, int value) {
		SQLiteDatabase db = dbbh.getWritableDatabase();
		try {
			db.beginTransaction(); // トランザクション開始
			ContentValues cv = new ContentValues();
			cv.put(field, value);
			// Updates every POINT row with this name.
			db.update("POINT", cv, "name=?", new String[] { name });
			db.setTransactionSuccessful(); // トランザクションが成功したことをマーク
		} finally {
			db.endTransaction(); // トランザクションを終了
			db.close();
		}
		return;
	}

	public static int grantPowerGain(DatabaseHelper dbbh, int size,
			int fishweight) {
		int value = 0;

		// パワー報酬付与
		value = (int) ((Math.random() * ((Math.ceil(fishweight / 2000f)) * (Math
				.ceil(size / 10f)))) + ((Math.random() * size / 4.0)));
		// Values above 30 are replaced by 30 to 34. Zero or less becomes 1. So the returned value
		// is always 1 to 34.
		if (value > 30)
			value = 30 + (int) (Math.random() * 5);
		if (value <= 0)
			value = 1;

		// database更新
		SQLiteDatabase db = dbbh.getWritableDatabase();
		try {
			db.beginTransaction(); // トランザクション開始
			// statusテーブルから読み込み
			Cursor cursor = db.rawQuery("select * from MYSTATUS where id = 1;",
					null);
			cursor.moveToFirst(); // 読み込み位置を先頭に

			// Power gains half the value, rounded up, while Power_max gains the full value. For
			// value 7, that is +4 and +7. Columns 2 and 3 are read by position and parsed. A
			// non-numeric value throws before setTransactionSuccessful, so nothing is written.
			int setPower = Integer.parseInt(cursor.getString(2))
					+ ((int) (Math.ceil(value / 2f)));
			int setPowerMax = Integer.parseInt(cursor.getString(3)) + value;

			// ステータスを更新
			ContentValues cv = new ContentValues();
			cv.put("Power_max", setPowerMax);
			cv.put("Power", setPower);
			db.update("MYSTATUS", cv, "id=?", new String[] { "1" });
			cursor.close();
			db.setTransactionSuccessful(); // トランザクションが成功したことをマーク
		} finally {
			db.endTransaction(); // トランザクションを終了
			db.close();
		}
		return value;
	}

	// ポイント位置取得メソッド(int loc)
	public static float getPointLatitude(DatabaseHelper dbbh, int id) {
		float latitude;
		SQLiteDatabase db = dbbh.getReadableDatabase();
		Cursor c = db.rawQuery("select * from POINT where id = " + id + " ;",
				null);
		// The id must exist. On an empty result, reading a column throws.
		c.moveToFirst(); // 読み込み位置を先頭に
		latitude = Float.parseFloat(c.getString(3));
		c.close();
		db.close();
		return latitude;
	}

	public static float getPointLongitude(DatabaseHelper dbbh, int id) {
		float longitude;
		SQLiteDatabase db = dbbh.getReadableDatabase();
		Cursor c = db.rawQuery("select * from POINT where id = " + id + " ;",
				null);
		c.moveToFirst(); // 読み込み位置を先頭に
		longitude = Float.parseFloat(c.getString(4));
		c.close();
		db.close();
		return longitude;
	}

	public static String getPointLabel(DatabaseHelper dbbh, int id) {
		String s = "";
		SQLiteDatabase db = dbbh.getReadableDatabase();
		Cursor c = db.rawQuery("select * from POINT where id = " + id + " ;",
				null);
		c.moveToFirst(); // 読み込み位置を先頭に
		s = c.getString(1) + ":" + c.getString(2);
		c.close();
		db.close();
		return s;
	}

	public static String getPointDescription(DatabaseHelper dbbh, int id) {
		String s = "";
		SQLiteDatabase db = dbbh.getReadableDatabase();
		Cursor c = db.rawQuery("select * from POINT where id = " + id + " ;",
				null);
		c.moveToFirst(); // 読み込み位置を先頭に
		s = c.getString(11);
		c.close();
		db.close();
		return s;
	}

	public static String getPointFishPicture(DatabaseHelper dbbh, int id) {
		String s = "";
		SQLiteDatabase db = dbbh.getReadableDatabase();
		Cursor c = db.rawQuery("select * from POINT where id = " + id + " ;",
				null);
		c.moveToFirst(); // 読み込み位置を先頭に
		s = c.getString(5);
		c.close();
		db.close();
		return s;
	}

	// fishKind=どのfishのことか String
	public static String getFishImage(DatabaseHelper dbbh, String kind) {
		String s = "";
		SQLiteDatabase db = dbbh.getReadableDatabase();
		Cursor c = db.rawQuery("select * from FISH where fishkind = ? ;",
				new String[] { kind });
		c.moveToFirst(); // 読み込み位置を先頭に
		// Column 9 is Image. Columns 2 and 3, used below, are Fishsize_min and Fishsize_max.
		s = c.getString(9);
		c.close();
		db.close();
		return s;
	}

	public static int getFishMaxSize(DatabaseHelper dbbh, String kind) {
		int i = 0;
		SQLiteDatabase db = dbbh.getReadableDatabase();
		Cursor c = db.rawQuery("select * from FISH where fishkind = ? ;",
				new String[] { kind });
		c.moveToFirst(); // 読み込み位置を先頭に
		i = c.getInt(3);
		c.close();
		db.close();
		return i;
	}

	public static int getFishMinSize(DatabaseHelper dbbh, String kind) {
		int i = 0;
		SQLiteDatabase db = dbbh.getReadableDatabase();
		Cursor c = db.rawQuery("select * from FISH where fishkind = ? ;",
				new String[] { kind });
		c.moveToFirst(); // 読み込み位置を先頭に
		i = c.getInt(2);
		c.close();
		db.close();
		return i;
	}

	// 魚種を数える
	public static int countFish(DatabaseHelper dbbh) {
		int i;
		SQLiteDatabase db = dbbh.getReadableDatabase();
		Cursor c = db.rawQuery("select * from FISH;", null);
		c.moveToFirst(); // 読み込み位置を先頭に
		i = c.getCount();
		c.close();
		db.close();
		return i;
	}

	// 図鑑に入っているデータを数える
	public static int countZukan(DatabaseHelper dbbh) {
		int i;
		SQLiteDatabase db = dbbh.getReadableDatabase();
		Cursor c = db.rawQuery("select * from ZUKAN;", null);
		c.moveToFirst(); // 読み込み位置を先頭に
		i = c.getCount();
		c.close();
		db.close();
		return i;
	}

	// エリア内のポイント数を返す
	// int stage
	public static int countPointsInArea(DatabaseHelper dbbh, String area,
			int stage) {
		int i;
		SQLiteDatabase db = dbbh.getReadableDatabase();
		Cursor c = db.rawQuery("select * from POINT where AREA = ?"
				+ " and nushicount <= " + stage + ";", new String[] { area });
		i = c.getCount();
		c.close();
		db.close();
		return i;
	}

	// ポイントインターバル取得メソッド int loc
	public static int getPointInterval(DatabaseHelper dbbh, int id) {
		int value;
		SQLiteDatabase db = dbbh.getReadableDatabase();
		Cursor c = db.rawQuery("select * from POINT where id = " + id + " ;",
				null);
		c.moveToFirst(); // 読み込み位置を先頭に
		value = c.getInt(13);
		c.close();
		db.close();
		return value;
	}

	// ポイントストック取得メソッド
	public static int getPointStock(DatabaseHelper dbbh, int id) {
		int value;
		SQLiteDatabase db = dbbh.getReadableDatabase();
		Cursor c = db.rawQuery("select * from POINT where id = " + id + " ;",
				null);
		c.moveToFirst(); // 読み込み位置を先頭に
		value = c.getInt(14);
		c.close();
		db.close();
		return value;
	}

	// 時間帯補正取得メソッド 9-18までの比率時：分で時間帯補正。時：分＝ｘ：12（円グラフで計算）
	public static int getTimeBandBonus(DatabaseHelper dbbh, int id) {
		SQLiteDatabase db = dbbh.getReadableDatabase();
		Cursor c = db.rawQuery("select * from POINT where id = " + id + " ;",
				null);
		c.moveToFirst(); // 読み込み位置を先頭に

		/** 勾玉算出 **/
		Calendar cal = Calendar.getInstance();
		// Calendar.MONTH is zero-based, so January becomes 1.
		int month = cal.get(Calendar.MONTH) + 1;
		int day = cal.get(Calendar.DATE);
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int min = cal.get(Calendar.MINUTE);

		// 季節補正
		float kigo = 1f;
		float point = 0;
		float jiki = 0;
		int value = 0;

		if (month <= 7) {
			// Season shift jiki, in hours, from a 30-day-month count. Jan 1: (31 * -0.5 / 30) + 3
			// ≈ 2.48. Jul 31: 241 * -0.5 / 30 + 3 ≈ -1.02. Aug 1 flips sign: 241 * 0.5 / 30 - 3 ≈
			// 1.02. Dec 31: 391 * 0.5 / 30 - 3 ≈ 3.52.
			jiki = (float) ((((month * 30) + (day)) * -0.5 / 30.0) + 3.0);
		} else if (month > 7) {
			jiki = (float) ((((month * 30) + (day)) * 0.5 / 30.0) - 3.0);
		}

		if ((hour * 60) + min <= 720) {
			// Morning branch, which includes exactly 12:00. Scaled by 108 per hour. Jan 1 at 4:00:
			// (-4 + 4.5 + 2.48) * 108 ≈ 322, which is at least 216, so the morning column is used.
			// At 6:00 it gives ≈ 106, which uses the day column plus the bonus below. At 9:00 the
			// result is negative, which uses the day column with no bonus.
			point = (float) ((((hour * 60) + min) / (60f) * -1f) + 4.5 + jiki);
			point = point * (360f / 10f * 3f);
			// The threshold is 216, since kigo stays 1 here. Columns 7, 8 and 9 are morning, day
			// and night in POINT's declared order.
			if (point >= 360f / 10f * 3f * 2f * kigo) {
				value = c.getInt(7);
				Log.d("DBOpenHelper", "時間帯補正:朝");
			} else {
				value = c.getInt(8);
				Log.d("DBOpenHelper", "時間帯補正:昼");
			}
		} else if ((hour * 60) + min > 720) {
			// Evening branch. Jan 1 at 17:00: (17 - 18 + 2.48) * 108 ≈ 160, which uses the day
			// column plus the bonus. At 19:00 it gives ≈ 376, which uses the night column.
			point = (((hour * 60) + min) / (60f) - 18f) + jiki;
			point = point * (360f / 10f * 3f);
			if (point >= 360f / 10f * 3f * 2f * kigo) {
				value = c.getInt(9);
				Log.d("DBOpenHelper", "時間帯補正:夜");
			} else {
				value = c.getInt(8);
				Log.d("DBOpenHelper", "時間帯補正:昼");
			}
		}
		// The bonus band is strictly between 0 and 216. It adds 50 to the day column in either
		// branch.
		if (point < 360f / 10f * 3f * 2f * kigo && point > 0) {
			value += 50;
			Log.d("DBOpenHelper", "まずめ時");
		}
		Log.d("DBOpenHelper：", "時間帯補正値:" + value);
		c.close();
		db.close();
		return value;
	}

	// ポイントの位置を返す
	public static GeoPoint getPointLocation(DatabaseHelper dbbh, String area,
			String name) {
		SQLiteDatabase db = dbbh.getReadableDatabase();
		Cursor cursor = null;
		String sql = "select * from POINT where area = ? and name = ?;";
		cursor = db.rawQuery(sql, new String[] { area, name });
		cursor.moveToFirst();

		// GeoPoint takes microdegrees, so 35.5 becomes 35500000.
		GeoPoint geo = new GeoPoint((int) (Float.valueOf(
				cursor.getFloat(3)).floatValue() * 1E6), (int) (Float.valueOf(
				cursor.getFloat(4)).floatValue() * 1E6));
		cursor.close();
		db.close();
		return geo;
	}

	// 現在いるポイントのGEOPOINTを返す
	public static GeoPoint getCurrentPointLocation(DatabaseHelper dbbh) {
		String status[] = getStatusArray(dbbh);
		SQLiteDatabase db = dbbh.getReadableDatabase();
		Cursor cursor = null;

		String sql = "select * from POINT where area = ? and name = ?;";
		Log.d("DBOpenHelper2", sql);
		// Status entries 8 and 11 are used as area and name. The pair must match a POINT row.
		cursor = db.rawQuery(sql, new String[] { status[8], status[11] });
		cursor.moveToFirst();
		GeoPoint geo = new GeoPoint((int) (Float.valueOf(
				cursor.getFloat(3)).floatValue() * 1E6), (int) (Float.valueOf(
				cursor.getFloat(4)).floatValue() * 1E6));
		cursor.close();
		db.close();
		return geo;
	}

	// 現在いるポイントの地図上のIDを返す
	public static int getCurrentPointId(DatabaseHelper dbbh) {
		String status[] = getStatusArray(dbbh);
		SQLiteDatabase db = dbbh.getReadableDatabase();
		Cursor cursor = null;
		String sql = "select * from POINT where area = ? and name = ?;";
		cursor = db.rawQuery(sql, new String[] { status[8], status[11] });
		cursor.moveToFirst();
		int ID = cursor.getInt(0);
		cursor.close();
		db.close();
		return ID;
	}

	// 履歴を数える 0id 1field 2area 3date 4time 5kind
	public static int countHistoryEntries(DatabaseHelper dbbh, String field,
			String area, String date, String time) {
		SQLiteDatabase db = dbbh.getReadableDatabase();
		Cursor cursor = null;
		// The text in date is compared with "date time" joined by a space. The comparison is
		// lexicographic, so both must use a sortable format.
		String sql = "select * from HISTORY where field = ? and area = ? and date > ?||' '||?;";
		Log.d("HISTORY", sql);
		cursor = db.rawQuery(sql, new String[] { field, area, date, time });
		// With no rows, moveToFirst fails and the loop runs zero times. The method then returns 0.
		cursor.moveToFirst();
		int i = cursor.getCount();
		for (int s = 0; s < i; s++) {
			Log.d("HISTORY",
					cursor.getString(1) + cursor.getString(2) + " 日付:"
							+ cursor.getString(3) + " " + cursor.getString(4)
							+ "魚種:" + cursor.getString(5));
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
		return i;
	}

	// 図鑑の特定のエントリーを取得 0id 1kind 2maxsize 3weight 4field 5point
	// 6bait 7date
	public static String[] getZukanEntry(DatabaseHelper dbbh, String kind) {
		// Index 0 stays empty. Indices 1 to 7 follow ZUKAN's columns. The kind must already have a
		// row, or reading the first row throws.
		String[] s = { "", "", "", "", "", "", "", "" };
		SQLiteDatabase db = dbbh.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from ZUKAN where fishkind = ?;",
				new String[] { kind });
		cursor.moveToFirst();
		s[1] = cursor.getString(1);
		s[2] = cursor.getString(2);
		s[3] = cursor.getString(3);
		s[4] = cursor.getString(4);
		s[5] = cursor.getString(5);
		s[6] = cursor.getString(6);
		s[7] = cursor.getString(7);
		cursor.close();
		db.close();
		return s;
	}

	// 全ポイントを数える
	public static int countPoints(DatabaseHelper dbbh) {
		SQLiteDatabase db = dbbh.getReadableDatabase();
		Cursor cursor = null;
		cursor = db.rawQuery("select * from POINT;", null);
		int i = cursor.getCount();
		cursor.close();
		db.close();
		return i;
	}

	// ステータスの行数を数える
	public static int countStatus(DatabaseHelper dbbh) {
		SQLiteDatabase db = dbbh.getReadableDatabase();
		Cursor cursor = null;
		cursor = db.rawQuery("select * from MYSTATUS;", null);
		int i = cursor.getCount();
		cursor.close();
		db.close();
		return i;
	}

	// 図鑑データを記録 //10.新規登録 20.最大更新 それ以外は既存の件数
	public static int recordZukan(DatabaseHelper dbbh, String kind,
			int maxsize, int weight, String field, String point, String bait,
			String date) {
		SQLiteDatabase db = dbbh.getReadableDatabase();
		Cursor cursor = null;
		// The rows are sorted by maxsize, largest first, so the first row holds the current
		// record.
		cursor = db.rawQuery("select * from ZUKAN where fishkind = ?"
				+ " order by MAXSIZE desc;", new String[] { kind });
		int i = cursor.getCount();
		if (i == 0) {
			ContentValues val = new ContentValues();
			val.put("fishkind", kind);
			val.put("maxsize", maxsize);
			val.put("maxweight", weight);
			val.put("field", field);
			val.put("point", point);
			val.put("bait", bait);
			val.put("date", date);
			db.insert("ZUKAN", null, val);
			cursor.close();
			db.close();

			i = 10;
		} else {
			cursor.moveToFirst();
			int updateId = cursor.getInt(0);
			// Only a strictly larger size replaces the stored entry. An equal or smaller catch
			// leaves weight, field, point, bait and date as they were. In that case the method
			// returns the existing row count, which is at least 1, as opposed to 10 or 20.
			if (maxsize > cursor.getInt(2)) { // maxsizeで判別
				String sql = "update ZUKAN set maxsize = " + maxsize
						+ ",maxsize = " + maxsize + "  where id = "
						+ cursor.getInt(0) + ";";
				// db.execSQL⇒データベース更新
				db.execSQL(sql);
				ContentValues val = new ContentValues();
				val.put("fishkind", kind);
				val.put("maxsize", maxsize);
				val.put("maxweight", weight);
				val.put("field", field);
				val.put("point", point);
				val.put("bait", bait);
				val.put("date", date);
				db.update("ZUKAN", val, "id=?",
						new String[] { String.valueOf(updateId) });
				cursor.close();
				db.close();
				i = 20;
			} else {
				cursor.close();
				db.close();
			}
		}

		return i;
	}

	// 初回起動のカウント用
	public static int countIni(DatabaseHelper dbbh) {
		int i = 0;
		SQLiteDatabase db = null;
		try {
			db = dbbh.getReadableDatabase();
			Cursor cursor = db.rawQuery("select * from INI;", null);
			i = cursor.getCount();
			cursor.close();
		} catch (SQLiteException sqlEx) {
			// -1 marks a failed query, as distinct from 0, which means the table is empty.
			i = -1;
		}
		db.close();
		return i;
	}

	// 入場時間取得用
	public static String getFieldEntryTime(DatabaseHelper dbbh) {
		String time = null;
		SQLiteDatabase db = null;
		try {
			db = dbbh.getReadableDatabase();
			// Takes the row with the smallest time text and returns column 3, which is the date
			// column in HISTORY's order.
			Cursor cursor = db
					.rawQuery(
							"select * from HISTORY  where FIELD = '大岡園' order by time asc;",
							null);
			// Returns null when there are no rows and an empty string when the query fails.
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				time = cursor.getString(3);
				Log.d("check_turibori_time", "入場時間：" + time);
			}
			cursor.close();
		} catch (SQLiteException sqlEx) {
			time = "";
		}
		db.close();
		return time;
	}

	// 文字列のSQLをそのまま実行する。成功時0、失敗時-1を返す
	public static int execSqlStatement(DatabaseHelper dbbh, String sql) {
		int value = -1;
		try {
			// データベースを更新
			SQLiteDatabase db = dbbh.getWritableDatabase();
			db.execSQL(sql);
			db.close();
			value = 0;
		} catch (Exception e) {
		}
		return value;
	}
}
