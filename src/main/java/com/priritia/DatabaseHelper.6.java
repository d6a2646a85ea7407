package com.priritia;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import java.util.Calendar;

/**
 * Static helpers that each open the database, do their work and close it before returning. No
 * Cursor or connection outlives a call.
 */
public final class DatabaseHelper extends SQLiteOpenHelper{

	/**
	 * Readers fetch columns by position, not by name, so these column orders are part of the
	 * contract. For example, ITEM durability is index 7, and IVENTORY Quantity is 3 and durability
	 * is 5. Reordering or inserting a column shifts every index after it.
	 */
	static String createLivewellSql="Create table LIVEWELL (id integer primary key,Fishkind text not null,Fishsize integer not null,Fishweight integer not null)";
	static String createFishSql="Create table FISH (id integer primary key,Fishkind text not null,Fishsize_min integer not null,Fishsize_max integer not null,Weight integer not null,Price integer not null,Power integer not null,Taste integer not null,Bait  integer not null,Image text)";
	static String 	CREATE_MYSTATUS_SQL = 		"Create table MYSTATUS (id integer primary key,Name text not null,Power integer not null,Power_max integer not null,Money integer not null,Rod integer not null,Line integer not null,Bait integer not null,Field text not null,Level integer not null,Playing integer not null,Area text not null,nuship integer not null,hungry integer not null,nushicount integer not null,nushippool integer not null,flag integer not null)";
	static String createInventorySql ="Create table IVENTORY (id integer primary key,Name text not null,Kind text not null,Quantity integer not null,Equip integer not null,durability integer )";
	static String createItemSql="Create table ITEM (id integer primary key,Name text not null,Kind text not null,Price integer not null,Spec integer not null,Discription text not null,Special integer not null,durability integer)";
	static String               createPointSql            = "Create table POINT ( id integer primary key,area text not null,name text not null,latitude float not null,longitude float not null,fish_pict  text not null,gyoei integer not null,morning integer not null,day integer not null,night integer not null,size integer not null,description text not null,point_pict text not null,interval integer not null,stock integer not null,nushicount integer not null)";



	public static boolean addItemToInventory(DatabaseHelper dbHelper,int i,int quantity,int maxquantity){
		Cursor cursor,cursor2;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try{
			db.beginTransaction();

			cursor2 = db.rawQuery("select * from IVENTORY;",null);
			// The capacity check counts all IVENTORY rows. Returning inside try still runs
			// finally, which ends the transaction without marking it successful and closes the
			// database, so nothing is written.
			if(cursor2.getCount()>=maxquantity){cursor2.close();return false;}
			String a= "select * from ITEM where id =" + i+";";
			cursor = db.rawQuery(a,null);//どうぐ情報を取得
			cursor.moveToFirst();
			String Name = cursor.getString(1);
			String Kind = cursor.getString(2);
			// Column 7 of ITEM is durability, which is copied into the new inventory row. Equip
			// always starts at 0.
			int equip=cursor.getInt(7);
			ContentValues values = new ContentValues();
			// Lowercase keys still match the mixed-case columns because SQLite column names are
			// case-insensitive.
			values.put("name",Name);
			values.put("kind",Kind);
			values.put("quantity",quantity);
			values.put("equip",0);
			values.put("durability",equip);
			db.insert("IVENTORY", null, values);
			cursor.close();

			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			db.close();
		}
		return true;

	}
	/**
	 * Same steps and same capacity rule as addItemToInventory.
	 */
	public static boolean addInventoryItem(DatabaseHelper dbHelper,int i,int quantity,int maxquantity){
		Cursor cursor,cursor2;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try{
			db.beginTransaction();

			cursor2 = db.rawQuery("select * from IVENTORY;",null);
			if(cursor2.getCount()>=maxquantity){cursor2.close();return false;}

			String a= "select * from ITEM where id =" + i+";";
			cursor = db.rawQuery(a,null);//どうぐ情報を取得
			cursor.moveToFirst();
			String Name = cursor.getString(1);
			String Kind = cursor.getString(2);
			int equip=cursor.getInt(7);
			ContentValues values = new ContentValues();
			values.put("name",Name);
			values.put("kind",Kind);
			values.put("quantity",quantity);
			values.put("equip",0);
			values.put("durability",equip);
			db.insert("IVENTORY", null, values);
			cursor.close();

			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			db.close();
		}
		return true;

	}
	public static boolean addFishToLivewell (
			DatabaseHelper dbHelper,String Fishkind,int Fishsize,
			int Fishweight,int maxfish) {
		Cursor cursor = null;
		ContentValues values = new ContentValues();
		values.put("fishkind",Fishkind);
		values.put("fishsize",Fishsize);
		values.put("fishweight",Fishweight);

		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try{
			db.beginTransaction();
			cursor = db.rawQuery( "select * from LIVEWELL;",null);
			// A livewell holds at most maxfish rows. At or above that count the fish is not added
			// and false is returned.
			int n=cursor.getCount();
			cursor.moveToFirst();
			if(n>=maxfish){cursor.close();return false;}
			db.insert("LIVEWELL", null, values);
			cursor.close();

			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			db.close();
		}
		return true;
	}

	/**
	 * fish, place and point are stored in the field, area and kind columns, in that order.
	 * clearHistoryForField deletes rows by that field value.
	 */
	public static void addHistoryEntry(DatabaseHelper dbHelper,String fish,String place,String point){
		Calendar myCalendar = Calendar.getInstance();
		ContentValues values = new ContentValues();
		values.put("field",fish);
		values.put("area",place);
		values.put("kind",point);
		String month=String.valueOf(myCalendar.get(Calendar.MONTH)+1);
		// Month, day, hour, minute and second are zero-padded to two digits, so the stored text
		// sorts in time order. For example, 9:5:2 becomes 09:05:02. Calendar.MONTH counts from 0,
		// hence the +1.
		if(myCalendar.get(Calendar.MONTH)+1<10){month = new StringBuilder("0").append(String.valueOf(myCalendar.get(Calendar.MONTH)+1)).toString();}
		String day=String.valueOf(myCalendar.get(Calendar.DAY_OF_MONTH));
		if(myCalendar.get(Calendar.DAY_OF_MONTH)<10){day = new StringBuilder("0").append(String.valueOf(myCalendar.get(Calendar.DAY_OF_MONTH))).toString();}
		String hour=String.valueOf(myCalendar.get(Calendar.HOUR_OF_DAY));
		if(myCalendar.get(Calendar.HOUR_OF_DAY)<10){hour = new StringBuilder("0").append(String.valueOf(myCalendar.get(Calendar.HOUR_OF_DAY))).toString();}
		String minute=String.valueOf(myCalendar.get(Calendar.MINUTE));
		if(myCalendar.get(Calendar.MINUTE)<10){minute = new StringBuilder("0").append(String.valueOf(myCalendar.get(Calendar.MINUTE))).toString();}
		String second=String.valueOf(myCalendar.get(Calendar.SECOND));
		if(myCalendar.get(Calendar.SECOND)<10){second = new StringBuilder("0").append(String.valueOf(myCalendar.get(Calendar.SECOND))).toString();}



		values.put("date",
				new StringBuilder(String.valueOf(myCalendar.get(Calendar.YEAR))).append("-")
				.append(month)
				.append("-")
				.append(day)
				.append(" ")
				.append(hour)
				.append(":")
				.append(minute)
				.append(":")
				.append(second).toString()
		);
		values.put("time",new StringBuilder(String.valueOf(hour)).append(":").append(minute).append(":").append(second).toString());

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		try{
			Cursor cursor = null;
			db.beginTransaction();
			// String order equals time order only while every date part has a fixed width, which
			// the padding above guarantees.
			String sql="select * from HISTORY order by date asc, time asc;";
			cursor = db.rawQuery( sql,null);
			int n=cursor.getCount();
			cursor.moveToFirst();
			// Keeps HISTORY at about 200 rows. Once it is full, the row that comes first in
			// date-then-time order (the oldest) is deleted before the new one is inserted.
			if(n>=200){

				db.delete("HISTORY", "id = ?", new String[] { String.valueOf(cursor.getInt(0)) });
				// Logs every existing row under the HISTORY tag before the insert.
				for( int i =0;i<cursor.getCount();i++){
					Log.d("HISTORY",new StringBuilder(String.valueOf(cursor.getString(1))).append(cursor.getString(2))
							.append(" 日付:").append(cursor.getString(3)).append(" ").append(cursor.getString(4))
							.append("魚種:").append(cursor.getString(5))
							.toString());
					cursor.moveToNext();
				}
			}
			db.insert("HISTORY", null, values);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			db.close();
		}
	}

	public static void removeInventoryItem(DatabaseHelper dbHelper,int id){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try{
			db.beginTransaction();
			db.delete("IVENTORY", "id = ?", new String[] { String.valueOf(id) });
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			db.close();
		}

	}
	public static void removeLivewellFish(DatabaseHelper dbHelper,int id){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try{
			db.beginTransaction();
			String s="delete from LIVEWELL where id = " + id +";";
			db.delete("LIVEWELL", "id = ?", new String[] { String.valueOf(id) });
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			db.close();
		}

	}
	public static void clearHistoryForField(DatabaseHelper dbHelper,String field){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try{
			db.beginTransaction();
			// Matches the field column, which addHistoryEntry fills from its fish argument.
			db.delete("HISTORY", "field = ?", new String[] { String.valueOf(field) });
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			db.close();
		}

	}

	/**
	 * Returns column 2 of the INI row for name. The row must exist.
	 */
	public static int getIniValue(DatabaseHelper dbHelper,String name){
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		int i;
		Cursor cursor = null;
		String sql="select * from INI where name =?;";
		String[] args = new String[] { String.valueOf(name) };
		cursor = db.rawQuery(sql,args);

		cursor  = db.rawQuery(sql,args);
		cursor.moveToFirst();
		i = cursor.getInt(2);
		cursor.close();
		db.close();
		return i;
	}
	/**
	 * Price is column 5 of FISH. The fish kind must exist in the table.
	 */
	public static int getFishPrice(DatabaseHelper dbHelper,String fish){
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		int i;
		Cursor cursor = null;
		String sql="select * from FISH where Fishkind =?;";
		String[] args = new String[] { String.valueOf(fish) };
		cursor = db.rawQuery(sql,args);

		cursor  = db.rawQuery(sql,args);
		cursor.moveToFirst();
		i = Integer.parseInt(cursor.getString(5));
		cursor.close();
		db.close();
		return i;
	}
	public static int getFieldIntValue(DatabaseHelper dbHelper,String ward,String name){
		int n = 0;
		// Keys are compared by reference, so only string literals select a column. Any other key
		// leaves n at 0 and reads the id column. The indexes follow the FIELD row order.
		if(name == "name"){
			n = 1;
		}else if(name == "kind"){
			n = 2;
		}else if(name == "price"){
			n = 3;
		}else if(name == "level"){
			n = 4;
		}else if(name == "kui"){
			n = 5;
		}else if(name == "discription"){
			n = 6;
		}
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		int i;
		Cursor cursor = null;
		String sql="select * from FIELD where name =?;";
		String[] args = new String[] { String.valueOf(ward) };
		cursor = db.rawQuery(sql,args);

		cursor  = db.rawQuery(sql,args);
		cursor.moveToFirst();
		i = Integer.parseInt(cursor.getString(n));
		cursor.close();
		db.close();
		return i;
	}
	public static String getFieldStringValue(DatabaseHelper dbHelper,String ward,String name){
		int n = 0;
		if(name == "name"){
			n = 1;
		}else if(name == "kind"){
			n = 2;
		}else if(name == "price"){
			n = 3;
		}else if(name == "level"){
			n = 4;
		}else if(name == "kui"){
			n = 5;
		}else if(name == "discription"){
			n = 6;
		}
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String i;
		Cursor cursor = null;
		String sql="select * from FIELD where name =?;";
		String[] args = new String[] { String.valueOf(ward) };
		cursor = db.rawQuery(sql,args);

		cursor  = db.rawQuery(sql,args);
		cursor.moveToFirst();
		i = cursor.getString(n);
		cursor.close();
		db.close();
		return i;
	}
	public static int getItemIntValue(DatabaseHelper dbHelper,String ward,String name){
		int n = 0;
		if(name == "name"){
			n = 1;
		}else if(name == "kind"){
			n = 2;
		}else if(name == "price"){
			n = 3;
		}else if(name == "spec"){
			n = 4;
		}else if(name == "discription"){
			n = 5;
		}else if(name == "durability"){
			n = 7;
		}
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		int i;
		Cursor cursor = null;
		String sql="select * from ITEM where name =?;";
		String[] args = new String[] { String.valueOf(ward) };
		cursor = db.rawQuery(sql,args);

		cursor  = db.rawQuery(sql,args);
		cursor.moveToFirst();
		i = cursor.getInt(n);
		cursor.close();
		db.close();
		return i;
	}
	public static String getItemStringValue(DatabaseHelper dbHelper,String ward,String name){
		int n = 0;
		if(name == "name"){
			n = 1;
		}else if(name == "kind"){
			n = 2;
		}else if(name == "price"){
			n = 3;
		}else if(name == "spec"){
			n = 4;
		}else if(name == "discription"){
			n = 5;
		}else if(name == "durability"){
			n = 7;
		}
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String i;
		Cursor cursor = null;
		String sql="select * from ITEM where name =?;";
		String[] args = new String[] { String.valueOf(ward) };
		cursor = db.rawQuery(sql,args);

		cursor  = db.rawQuery(sql,args);
		cursor.moveToFirst();
		i = cursor.getString(n);
		cursor.close();
		db.close();
		return i;
	}

	/**
	 * Makes two lookups. The inventory row gives an item name, and that name selects the ITEM row,
	 * so the keys index ITEM columns (durability 7), not IVENTORY ones.
	 */
	public static int getInventoryItemIntValue(DatabaseHelper dbHelper,int orderid,String name){
		int n = 0;
		if(name == "name"){
			n = 1;
		}else if(name == "kind"){
			n = 2;
		}else if(name == "price"){
			n = 3;
		}else if(name == "spec"){
			n = 4;
		}else if(name == "discription"){
			n = 5;
		}else if(name == "durability"){
			n = 7;
		}

		SQLiteDatabase db = dbHelper.getReadableDatabase();
		int i;
		Cursor cursor = null;

		// The quoted id is compared with the integer primary key. SQLite converts the numeric
		// text, so the row still matches.
		String sql="select * from IVENTORY where id ='"+orderid+"';";
		cursor = db.rawQuery(sql,null);
		cursor.moveToFirst();

		String ward = cursor.getString(1);
		cursor.close();

		sql="select * from ITEM where name =?;";
		cursor = db.rawQuery(sql,new String[] { String.valueOf(ward) });
		cursor.moveToFirst();

		i = cursor.getInt(n);
		cursor.close();
		db.close();
		return i;


	}
	public static String getInventoryItemStringValue(DatabaseHelper dbHelper,int orderid,String name){
		int n = 0;
		if(name == "name"){
			n = 1;
		}else if(name == "kind"){
			n = 2;
		}else if(name == "price"){
			n = 3;
		}else if(name == "spec"){
			n = 4;
		}else if(name == "discription"){
			n = 5;
		}else if(name == "durability"){
			n = 7;
		}

		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String i = null ;
		try{
			db.beginTransaction();
			Cursor cursor = null;

			String sql="select * from IVENTORY where id ='"+orderid+"';";
			cursor = db.rawQuery(sql,null);
			// An id with no inventory row yields null and skips the ITEM lookup.
			if(cursor.getCount()==0){
				cursor.close();
				i = null;
			}else{
				cursor.moveToFirst();

				String ward = cursor.getString(1);
				cursor.close();

				sql="select * from ITEM where name =?;";
				cursor = db.rawQuery(sql,new String[] { String.valueOf(ward) });
				cursor.moveToFirst();

				i = cursor.getString(n);
				cursor.close();
			}

			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			db.close();
		}
		return i;
	}

	public static int getInventoryQuantity(DatabaseHelper dbHelper, int id){
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		int i;
		Cursor cursor = null;

		String sql="select * from IVENTORY where id ='"+id+"';";
		cursor = db.rawQuery(sql,null);
		// A missing row returns 0, which callers cannot tell apart from a stored quantity of 0.
		if(cursor.getCount()==0){cursor.close();db.close();return 0;}
		cursor.moveToFirst();

		i = cursor.getInt(3);
		cursor.close();
		db.close();
		return i;
	}
	public static int getInventoryDurability(DatabaseHelper dbHelper,int id){
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		int i;
		Cursor cursor = null;

		String sql="select * from IVENTORY where id ='"+id+"';";
		cursor = db.rawQuery(sql,null);
		if(cursor.getCount()==0){cursor.close();db.close();return 0;}
		cursor.moveToFirst();

		i = cursor.getInt(5);
		cursor.close();
		db.close();
		return i;
	}

	public static int getEquippedInventoryId( DatabaseHelper dbHelper,String kind){
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		int i = 0;
		Cursor cursor = null;

		String sql="select * from IVENTORY where kind =? and equip = 1;";
		cursor = db.rawQuery(sql,new String[] { String.valueOf(kind) });
		// Returns 0 when no row of this kind has equip = 1. If several rows do, the first one
		// returned wins.
		if(cursor.getCount()==0){cursor.close();db.close();return 0;}
		cursor.moveToFirst();

		i = cursor.getInt(0);
		cursor.close();
		db.close();
		return i;
	}

	public static String[] getStatusArray(DatabaseHelper dbHelper){
		// Seventeen slots, one per MYSTATUS column, so i[k] holds column k. Slot 0 (id) stays
		// empty.
		String i[]={"","","","","","","","","","","","","","","","",""};
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		try{
			db.beginTransaction();
			Cursor cursor = null;
			String sql="select * from MYSTATUS where id = '1';";
			cursor = db.rawQuery(sql,null);
			cursor.moveToFirst();
			i[1] = cursor.getString(1);
			i[2] = cursor.getString(2);
			i[3] = cursor.getString(3);
			i[4] = cursor.getString(4);
			i[5] = cursor.getString(5);
			i[6] = cursor.getString(6);
			i[7] = cursor.getString(7);
			i[8] = cursor.getString(8);
			i[9] = cursor.getString(9);
			i[10] = cursor.getString(10);
			i[11] = cursor.getString(11);
			i[12] = cursor.getString(12);
			i[13] = cursor.getString(13);
			i[14] = cursor.getString(14);
			i[15] = cursor.getString(15);
			i[16] = cursor.getString(16);
			cursor.close();
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			db.close();
		}
		return i;
	}

	public static String getPointName(DatabaseHelper dbHelper,String area,int nushicount){
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String i="";
		try{
			db.beginTransaction();
			Cursor cursor = null;
			// Picks the point in the area with the smallest NUSHICOUNT not above nushicount and
			// returns its name (column 2). The area must have at least one such point.
			String sql="select * from POINT where area = ? and NUSHICOUNT <= " +nushicount+ "  order by NUSHICOUNT asc;";
			cursor = db.rawQuery(sql,new String[] { String.valueOf(area) });
			cursor.moveToFirst();
			i=cursor.getString(2);
			cursor.close();
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			db.close();
		}
		return i;
	}



	/**
	 * Updates the data column of the INI row with this name. The row must already exist, because
	 * none is created here.
	 */
	public static void setIniValue(DatabaseHelper dbHelper,String name,int value){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try{
			db.beginTransaction();
			Cursor cursor = null;
			String sql="select * from INI where name = ?;";
			cursor = db.rawQuery(sql,new String[] { String.valueOf(name) });
			cursor.moveToFirst();
			int id = cursor.getInt(0);
			ContentValues values = new ContentValues();
			values.put("data",value);
			db.update("INI", values, "id=?", new String[] { String
					.valueOf(id) });
			cursor.close();

			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			db.close();
		}

	}
	public static void addStatusValue(DatabaseHelper dbHelper,String ward,int what){
		int n =0;
		// Inventory category labels map to status columns. Both その他 and 本 map to rod.
		if(ward.equals("えさ") ){
			ward="bait";
			n=7;
		}else if(ward.equals("釣り糸") ){
			ward="line";
			n=6;
		}else if(ward.equals("釣り竿") ){
			ward="rod";
			n=5;
		}else if(ward.equals("その他") ){
			ward="rod";
			n=5;
		}else if(ward.equals("本") ){
			ward="rod";
			n=5;
		}
		// n is the MYSTATUS column read for the current value. The sum is written back to the
		// column named ward on row 1, inside one transaction so the read and the write stay
		// paired.
		if(ward.equals("power") ){
			n=2;
		}else if(ward.equals("power_max") ){
			n=3;
		}else if(ward.equals("money") ){
			n=4;
		}else if(ward.equals("rod") ){
			n=5;
		}else if(ward.equals("line") ){
			n=6;
		}else if(ward.equals("bait") ){
			n=7;
		}else if(ward.equals("field") ){
			n=9;
		}else if(ward.equals("nuship") ){
			n=12;
		}else if(ward.equals("nushicount") ){
			n=14;
		}else if(ward.equals("nushippool") ){
			n=15;
		}
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try{
			db.beginTransaction();
			Cursor cursor = null;
			// Status lives in a single row with id 1.
			String s="select * from MYSTATUS where id = 1;";
			cursor = db.rawQuery(s,null);
			cursor.moveToFirst();
			int value = cursor.getInt(n)+what;
			cursor.close();

			ContentValues values = new ContentValues();
			values.put(ward,value);
			db.update("MYSTATUS", values, "id=?", new String[] { String.valueOf(1) });


			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			db.close();
		}

	}


	/**
	 * Writes value as text to one MYSTATUS column on row 1. SQLite stores numeric text in integer
	 * columns as integers. The label mapping matches addStatusValue.
	 */
	public static void setStatusValue(DatabaseHelper dbHelper,String name,String value){
		if(name.equals("えさ") ){
			name="bait";
		}else if(name.equals("釣り糸") ){
			name="line";
		}else if(name.equals("釣り竿") ){
			name="rod";
		}else if(name.equals("その他") ){
			name="rod";
		}else if(name.equals("本") ){
			name="rod";
		}
		if(name.equals("power")
				||name.equals("maxpower")
				||name.equals("money")
				||name.equals("rod")
				||name.equals("line")
				||name.equals("bait")
				||name.equals("field")
				||name.equals("area")
				||name.equals("nuship")
				||name.equals("hungry")
				||name.equals("nushicount")
				||name.equals("nushippool")
				){
		};
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try{
			db.beginTransaction();
			ContentValues values = new ContentValues();
			values.put(name,value);
			db.update("MYSTATUS", values, "id=?", new String[] { String.valueOf(1) });

			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			db.close();
		}

	}


	/**
	 * Adds pease to the current value of one IVENTORY column. what is compared by reference and is
	 * also used as the column name in the update, so it must be one of the literal keys.
	 */
	public static void addInventoryValue(DatabaseHelper dbHelper,int id,String what,int pease){
		int n = 0;
		if(what == "name"){
			n = 1;
		}else if(what == "kind"){
			n = 2;
		}else if(what == "quantity"){
			n= 3;
		}else if(what == "equip"){
			n= 4;
		}else if(what == "durability"){
			n= 5;
		}
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try{
			db.beginTransaction();

			Cursor cursor = null;
			String sql="select * from IVENTORY where id = "+ id+";";
			cursor = db.rawQuery(sql,null);
			cursor.moveToFirst();
			int value = pease+Integer.parseInt(cursor.getString(n));
			cursor.close();
			ContentValues values = new ContentValues();
			values.put(what,value);
			db.update("IVENTORY", values, "id=?", new String[] { String.valueOf(id) });


			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			db.close();
		}

	}




}
