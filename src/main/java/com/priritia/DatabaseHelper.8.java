package com.priritia;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;

public final class DatabaseHelper extends SQLiteOpenHelper {
	
	
	//インベントリ作成
    static String createInventorySql = "Create table IVENTORY (id integer primary key,Name text not null,Kind text not null,Quantity integer not null,Equip integer not null,durability integer )";


	/**
	 * Copies every row of iventory, zukan and mystatus into string arrays, deletes the database
	 * file, rebuilds it with seedDefaults, then inserts the copied rows again. All reads and the
	 * close must come before the file is deleted.
	 */
	public static void reviveDatabase(DatabaseHelper h)
	{
		String[][] data_iven = null;
		String[][] data_zukan = null;
		String[][] data_status = null;
		int count_status=0,count_zukan=0,count_iventory=0;

    	
		SQLiteDatabase db = h.getReadableDatabase();
		
		/*データの退避*/
		
		//インベントリ
    	Cursor cursor_i = db.rawQuery("select * from iventory", null);
        // When a table is empty its array stays null. The matching restore loop then runs zero
        // times.
        count_iventory = cursor_i.getCount();
        if(count_iventory>0) {
            // Each row array is indexed by column number, but slot 0 (id) is never filled.
            // Restored rows get new ids from the integer primary key.
            data_iven = new String[count_iventory][6];
            //データの読み出し
            cursor_i.moveToFirst();
            for (int i = 0 ; i < count_iventory ; i++) {
                data_iven[i][1] = cursor_i.getString(1);
                data_iven[i][2] = cursor_i.getString(2);
                // Integer columns are kept as strings. The integer affinity of the target columns
                // turns them back into numbers on insert, so "3" is stored as 3.
                data_iven[i][3] = String.valueOf(cursor_i.getInt(3));
                data_iven[i][4] = String.valueOf(cursor_i.getInt(4));
                data_iven[i][5] = String.valueOf(cursor_i.getInt(5));
                Log.d("iventory",data_iven[i][1]);
                cursor_i.moveToNext();
            }
        }
        
        //図鑑
        Cursor cursor_z = db.rawQuery("select * from zukan", null);
        count_zukan = cursor_z.getCount();
        if(count_zukan>0) {
            data_zukan = new String[count_zukan][8];
            cursor_z.moveToFirst();
            for (int i = 0 ; i < count_zukan ; i++) {
                // The zukan id is read but not written back, because the insert below starts at
                // index 1.
                data_zukan[i][0] = String.valueOf(cursor_z.getInt(0));
                data_zukan[i][1] = cursor_z.getString(1);
                data_zukan[i][2] = String.valueOf(cursor_z.getInt(2));
                data_zukan[i][3] = String.valueOf(cursor_z.getInt(3));
                data_zukan[i][4] = cursor_z.getString(4);
                data_zukan[i][5] = cursor_z.getString(5);
                data_zukan[i][6] = cursor_z.getString(6);
                data_zukan[i][7] = cursor_z.getString(7);                          
                Log.d("zukan",data_zukan[i][1]);
                cursor_z.moveToNext();
            }
        }
        
        //ステータス
    	Cursor cursor_s = db.rawQuery("select * from mystatus", null);
        count_status = cursor_s.getCount();
        if(count_status>0){
            // There are 17 slots, one for each mystatus column from 0 to 16.
            data_status = new String[count_status][17];
            cursor_s.moveToFirst();
            for (int i = 0 ; i < count_status ; i++) {
                data_status[i][0] = String.valueOf(cursor_s.getInt(0));
                data_status[i][1] = cursor_s.getString(1);
                data_status[i][2] = String.valueOf(cursor_s.getInt(2));
                data_status[i][3] = String.valueOf(cursor_s.getInt(3));
                data_status[i][4] = String.valueOf(cursor_s.getInt(4));
                data_status[i][5] = String.valueOf(cursor_s.getInt(5));
                data_status[i][6] = String.valueOf(cursor_s.getInt(6));
                data_status[i][7] = String.valueOf(cursor_s.getInt(7));
                data_status[i][8] = cursor_s.getString(8);
                data_status[i][9] = String.valueOf(cursor_s.getInt(9));
                data_status[i][10] = String.valueOf(cursor_s.getInt(10));
                data_status[i][11] = cursor_s.getString(11);
                data_status[i][12] = String.valueOf(cursor_s.getInt(12));
                data_status[i][13] = String.valueOf(cursor_s.getInt(13));
                data_status[i][14] = String.valueOf(cursor_s.getInt(14));
                data_status[i][15] = String.valueOf(cursor_s.getInt(15));
                data_status[i][16] = String.valueOf(cursor_s.getInt(16));	
                
            }
        }

        // The read handle is closed before the database file is deleted and recreated, so no open
        // connection still points at the old file.
        cursor_s.close();
        db.close();
    	
        /* データの再構成*/
        //データベースを削除
         new File("/data/data/com.priritia/databases/nushi").delete();
        
         //データベースの再作成
         seedDefaults(h);
    	
    	//退避したデータを戻す
    	Log.d("DBrevive:","count_status:"+count_status+"count_zukan:"+count_zukan+"count_iventory:"+count_iventory);

         SQLiteDatabase db2 = h.getWritableDatabase();
         
     	  //インベントリ
     	  db2.rawQuery("delete from IVENTORY;", null);
     	  ContentValues cv_i = new ContentValues();
		  // One ContentValues is reused for every row. Each pass overwrites all five keys, so no
		  // value carries over from the previous row.
		  cv_i = new ContentValues();
		  for(int i = 0; i < count_iventory; i++){
              cv_i.put("Name", data_iven[i][1]);
              cv_i.put("Kind", data_iven[i][2]);
              cv_i.put("Quantity", data_iven[i][3]);
              cv_i.put("Equip", data_iven[i][4]);
              cv_i.put("durability", data_iven[i][5]);
              db2.insert("IVENTORY", null, cv_i);
		  }
         
         
    	  //図鑑	
    	  ContentValues cv_z = new ContentValues();
          for(int i = 0; i < count_zukan; i++){	
             
        	  cv_z.put("FISHKIND", data_zukan[i][1]);
        	  cv_z.put("maxsize",data_zukan[i][2]);
        	  cv_z.put("maxweight", data_zukan[i][3]);
        	  cv_z.put("field", data_zukan[i][4]);
        	  cv_z.put("point",data_zukan[i][5]);
        	  cv_z.put("bait",data_zukan[i][6]);
        	  cv_z.put("date",data_zukan[i][7]);
              db2.insert("zukan" , null, cv_z);
              Log.d("ZUKAN insert","id:"+i+" "+data_zukan[i][1]);
          }
          
    	  //ステータス
          Cursor csr;
          csr = db2.rawQuery("delete from mystatus where id = 1;", null);
          ContentValues cvs = new ContentValues();
          // Only the first saved status row, index 0, is written back. Any further rows are
          // dropped.
          cvs.put("Name", data_status[0][1]);
          cvs.put("Power",data_status[0][2]);
          cvs.put("Power_max",data_status[0][3]);
          cvs.put("Money", data_status[0][4]);
          cvs.put("Rod", data_status[0][5]);
          cvs.put("Line",data_status[0][6]);
          cvs.put("Bait", data_status[0][7]);		         
          cvs.put("Field",data_status[0][8]);
          cvs.put("Level",data_status[0][9]);
          cvs.put("playing",data_status[0][10]);
             
          cvs.put("area",data_status[0][11]);
          cvs.put("nuship",data_status[0][12]);
          cvs.put("hungry",data_status[0][13]);
          cvs.put("nushicount",data_status[0][14]);
          cvs.put("nushippool",data_status[0][15]);
          cvs.put("flag",data_status[0][16]);
                            
          // SQLite table names ignore case, so MYSTATUS is the same table as the mystatus read
          // above.
          db2.insert("MYSTATUS", null, cvs);
          csr.close();
        
          db2.close();
	

	}
}
