/*
 * Stores product ids in a private purchase.db file, in a table created when missing each time the
 * class is built.
 */
package com.priritia.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 購入済み商品の記録。ストアが購入済みと答えたときだけ Dungeons が書く。
 */
public class PurchaseDatabase {
	private final SQLiteDatabase db;

	public PurchaseDatabase(Context context) {
		// Each instance opens its own connection, which the caller must close().
		db = context.openOrCreateDatabase("purchase.db", Context.MODE_PRIVATE, null);
		db.execSQL("create table if not exists purchased (productId text not null)");
	}

	public Cursor queryPurchase(String productId) {
		// Returns every row for the id. The caller owns the cursor and must close it.
		return db.query("purchased", null, "productId = ?", new String[] { productId }, null, null, null);
	}

	public void insertPurchase(String productId) {
		ContentValues values = new ContentValues();
		values.put("productId", productId);
		// The table has no unique constraint, so inserting the same id again adds another row.
		db.insert("purchased", null, values);
	}

	public void close() {
		db.close();
	}
}
