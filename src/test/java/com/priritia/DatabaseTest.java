/*
 * Tests DatabaseHelper against a real SQLite file: repair from the menu, upgrade from one version
 * back, and status arithmetic. The player tables MYSTATUS, IVENTORY and ZUKAN must survive repair
 * and upgrade unchanged. FISH, FIELD and ITEM come back to their seeded contents, INI's help flag
 * returns to 1, and repair empties HISTORY. rows() renders a query as text, so table contents can
 * be compared before and after.
 */
package com.priritia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
	/**
	 * Each JUnit test instance builds its own helper on the application context.
	 */
	DatabaseHelper h = new DatabaseHelper(RuntimeEnvironment.getApplication());

	/**
	 * Takes either a full select statement or a bare table name, which becomes "select * from"
	 * that name. Each value is followed by a comma and each row by a semicolon, so one row holding
	 * 1 and a gives "1,a,;" and an empty table gives "". The cursor and database are closed on
	 * every call.
	 */
	String rows(String sql) {
		SQLiteDatabase db = h.getReadableDatabase();
		Cursor c = db.rawQuery(sql.startsWith("select") ? sql : "select * from " + sql, null);
		StringBuilder s = new StringBuilder();
		while (c.moveToNext()) {
			for (int i = 0; i < c.getColumnCount(); i++) s.append(c.getString(i)).append(',');
			s.append(';');
		}
		c.close();
		db.close();
		return s.toString();
	}

	/**
	 * Counts rows from the start until the first row whose column 0 is empty, so
	 * {{"a"},{"b"},{""}} gives 2. The array must contain such a row, or indexing past its end
	 * throws ArrayIndexOutOfBoundsException.
	 */
	static int seeded(String[][] data) {
		int n = 0;
		while (!data[n][0].isEmpty()) n++;
		return n;
	}

	@Test public void repairKeepsPlayerTablesAndRestoresTheRest() {
		Robolectric.buildActivity(title.class).setup();
		DatabaseHelper.setStatusValue(h, "Money", "777");
		DatabaseHelper.addInventoryValue(h, 1, "Quantity", 5);
		DatabaseHelper.recordZukan(h, "ふな", 30, 200, "あらこ川", "上流", "みみず", "2012/01/01");
		DatabaseHelper.setIniValue(h, "help", 0);
		DatabaseHelper.addHistoryEntry(h, "あらこ川", "上流道路わき", "ふな");
		// With FISH emptied and one HISTORY row added, the repair has something visible to restore
		// and something to clear.
		DatabaseHelper.execSqlStatement(h, "delete from FISH");
		String inv = "select Name, Kind, Quantity, Equip, durability + 0 from IVENTORY";
		// Snapshots of the player tables, taken before the repair.
		String status = rows("MYSTATUS"), inventory = rows(inv), zukan = rows("ZUKAN");
		MenuScreen m = Robolectric.buildActivity(MenuScreen.class).setup().get();
		shadowOf(m.getListView()).populateItems();
		// populateItems creates the list rows so the click at position 13 reaches the menu's item
		// listener. Row 13 is the entry this test confirms to run the repair.
		shadowOf(m.getListView()).performItemClick(13);
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the work posted by the confirm button finish before the tables are read again.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(status, rows("MYSTATUS"));
		assertTrue(status.contains("777"));
		assertEquals(inventory, rows(inv));
		assertEquals(zukan, rows("ZUKAN"));
		assertTrue(zukan.contains("ふな"));
		assertEquals(seeded(DatabaseHelper.FISH_DATA), DatabaseHelper.countFish(h));
		// help was set to 0 above, so reading 1 shows that repair restored it.
		assertEquals(1, DatabaseHelper.getIniValue(h, "help"));
		assertEquals("", rows("HISTORY"));
	}

	/**
	 * Writes the database file directly, using every create statement, one version below
	 * DB_VERSION and with a row in each of four tables. The helper's first read of the file then
	 * upgrades it.
	 */
	@Test public void olderVersionIsRebuiltKeepingPlayerTables() {
		File f = RuntimeEnvironment.getApplication().getDatabasePath(DatabaseHelper.DB_NAME);
		f.getParentFile().mkdirs();
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(f, null);
		for (String sql : new String[] {DatabaseHelper.createLivewellSql, DatabaseHelper.createFishSql, DatabaseHelper.CREATE_MYSTATUS_SQL,
				DatabaseHelper.createInventorySql, DatabaseHelper.createItemSql, DatabaseHelper.createFieldSql, DatabaseHelper.createFieldFishSql,
				DatabaseHelper.createPointSql, DatabaseHelper.createEventSql, DatabaseHelper.createHistorySql,
				DatabaseHelper.createAdmobHistorySql, DatabaseHelper.createIniSql}) {
			old.execSQL(sql);
		}
		old.execSQL("insert into MYSTATUS values (1,'古い人',300,500,4321,1,1,1,'あらこ川',2,1,'上流道路わき',9,50,0,0,0)");
		old.execSQL("insert into IVENTORY values (1,'古い竿','竿',1,1,30)");
		old.execSQL("insert into FISH (Fishkind,Fishsize_min,Fishsize_max,Weight,Price,Power,Taste,Bait,Image) values ('old',1,2,3,4,5,6,7,'x')");
		old.execSQL("insert into FIELD (Name,Kind,Price,level,kui,discription) values ('old','x',0,0,0,'x')");
		// One version below the current one makes the helper's next open take its upgrade path.
		old.setVersion(DatabaseHelper.DB_VERSION - 1);
		old.close();

		// This is the first time h opens the file, so the upgrade runs inside this call.
		String[] status = DatabaseHelper.getStatusArray(h);
		assertEquals("古い人", status[1]);
		assertEquals("4321", status[4]);
		assertEquals("1,古い竿,竿,1,1,30,;", rows("IVENTORY"));
		assertEquals(seeded(DatabaseHelper.FISH_DATA), DatabaseHelper.countFish(h));
		assertFalse(rows("FISH").contains("old"));
		assertFalse(rows("FIELD").contains("old"));
		// ITEM is counted by splitting the rendered rows on the ';' row terminator.
		assertEquals(seeded(DatabaseHelper.shopItems), rows("ITEM").split(";").length);
		assertEquals(1, DatabaseHelper.getIniValue(h, "help"));
		assertEquals(0, DatabaseHelper.countZukan(h));
		assertEquals(DatabaseHelper.DB_VERSION, h.getReadableDatabase().getVersion());
	}

	/**
	 * Level is set to 5 and then raised by 2, giving 7 at index 9, so addStatusValue adds to the
	 * named column. Afterwards MYSTATUS is emptied, and reviveDatabase must still refill FISH.
	 */
	@Test public void statusSumsReadTheirOwnColumnAndRepairNeedsNoStatusRow() {
		DatabaseHelper.seedInitialData(h);
		DatabaseHelper.setStatusValue(h, "level", "5");
		DatabaseHelper.addStatusValue(h, "level", 2);
		assertEquals("7", DatabaseHelper.getStatusArray(h)[9]);
		// The field column holds a field name after seeding, and adding 0 to it leaves "0".
		DatabaseHelper.addStatusValue(h, "field", 0);
		assertEquals("0", DatabaseHelper.getStatusArray(h)[8]);
		DatabaseHelper.execSqlStatement(h, "delete from MYSTATUS");
		DatabaseHelper.reviveDatabase(h);
		assertEquals(seeded(DatabaseHelper.FISH_DATA), DatabaseHelper.countFish(h));
	}
}
