/*
 * Lists three in-app products and one extra row for a purchase memo. refresh reads which products
 * PurchaseDatabase holds and posts that set back through the handler. Tapping a product passes its
 * id and the memo to BillingService.requestPurchase. A BOUGHT answer stores the id and queues a
 * fresh refresh; a NOT_BOUGHT answer shows a toast; any other answer shows a dialog with a help
 * link.
 */
package com.priritia;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.android.vending.billing.BillingService;
import com.priritia.util.PurchaseDatabase;

import java.util.HashSet;
import java.util.Set;

/**
 * 課金アイテムの購入画面。ストアが購入済みと答えた商品だけを PurchaseDatabase に記録する。
 */
public class Dungeons extends ListActivity {
	/**
	 * The order must match the R.array.dungeons_products entries, because setItems pairs them by
	 * index.
	 */
	private static final String[] PRODUCT_IDS = {"remove_ad", "ex_inventory01", "ex_energy_saving01"};
	/**
	 * The set of owned product ids that the adapter draws its owned marks from. It starts empty,
	 * so no mark shows before the first refresh.
	 */
	Set<String> itemSet = new HashSet<String>();
	ItemAdapter itemAdapter;
	/**
	 * Starts as null and is set from the memo dialog. It is sent with every purchase request.
	 */
	String inputText; // 購入リクエストに添えるメモ
	private final Handler handler = new Handler();
	/**
	 * Built once and reused, so each post of it runs refresh again.
	 */
	private final RefreshRunnable refreshRunnable = new RefreshRunnable(this);

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setTitle(R.string.dungeons_title);
		itemAdapter = new ItemAdapter();
		setListAdapter(itemAdapter);
		// Posted rather than called directly, so the database is read after onCreate has returned.
		handler.post(refreshRunnable);
	}

	// 購入済みの商品を読み直す
	void refresh() {
		// A product counts as owned when at least one row matches. Repeated inserts of the same id
		// still mean owned.
		Set<String> owned = new HashSet<String>();
		PurchaseDatabase db = new PurchaseDatabase(this);
		for (String productId : PRODUCT_IDS) {
			Cursor cursor = db.queryPurchase(productId);
			if (cursor.getCount() != 0) {
				owned.add(productId);
			}
			cursor.close();
		}
		db.close();
		// The result goes back through the handler as a SetMergeRunnable built with the owned set.
		handler.post(new SetMergeRunnable(this, owned));
	}

	protected void onListItemClick(ListView l, View v, int position, long id) {
		// 最後の行は購入メモの入力
		if (position == PRODUCT_IDS.length) {
			// The edit box starts with the current memo, so the user edits it rather than retyping
			// it.
			EditText edit = new EditText(this);
			edit.setText(inputText);
			new AlertDialog.Builder(this)
				.setTitle(R.string.dungeons_payload)
				.setView(edit)
				.setPositiveButton(R.string.dungeons_ok, new TextInputClickListener(this, edit))
				.setNegativeButton(R.string.dungeons_clear, new ClearAndCancelListener(this))
				.setOnCancelListener(new DialogCancelListener(this))
				.show();
			// The memo row has no product, so it must not fall through to the PRODUCT_IDS lookup.
			return;
		}
		// The memo row's index equals PRODUCT_IDS.length (3), so positions 0 to 2 are always valid
		// here.
		String productId = PRODUCT_IDS[position];
		int answer = BillingService.requestPurchase(productId, inputText);
		if (answer == BillingService.BOUGHT) {
			PurchaseDatabase db = new PurchaseDatabase(this);
			// The purchase is stored locally only when the answer is BOUGHT.
			db.insertPurchase(productId);
			db.close();
			handler.post(refreshRunnable);
			Toast.makeText(this, R.string.dungeons_bought, Toast.LENGTH_SHORT).show();
		} else if (answer == BillingService.NOT_BOUGHT) {
			Toast.makeText(this, R.string.dungeons_not_bought, Toast.LENGTH_SHORT).show();
		} else {
			// Any answer other than BOUGHT or NOT_BOUGHT lands here. The positive button opens the
			// help URL from resources.
			new AlertDialog.Builder(this)
				.setTitle(R.string.dungeons_cannot_connect_title)
				.setMessage(R.string.dungeons_cannot_connect_message)
				.setPositiveButton(R.string.dungeons_help, new UriOpenListener(this, Uri.parse(getString(R.string.dungeons_help_url))))
				.setNegativeButton(R.string.dungeons_close, null)
				.show();
		}
	}

	// 商品名と効果、購入済みの印
	final class ItemAdapter extends ArrayAdapter<String> {
		ItemAdapter() {
			super(Dungeons.this, android.R.layout.simple_list_item_1);
			// Fills the rows from itemSet when the adapter is built.
			setItems(itemSet);
		}

		/**
		 * Rebuilds every row: each product name, prefixed with the owned label when its id is in
		 * items, then the memo row last. For example, owning only "remove_ad" marks row 0 alone.
		 */
		void setItems(Set items) {
			clear();
			String[] products = getResources().getStringArray(R.array.dungeons_products);
			for (int i = 0; i < PRODUCT_IDS.length; i++) {
				add((items.contains(PRODUCT_IDS[i]) ? getString(R.string.dungeons_owned) : "") + products[i]);
			}
			add(getString(R.string.dungeons_payload));
		}
	}

	// ハードウェアキーセンサのフック
	public boolean dispatchKeyEvent(KeyEvent evt) {
		// Menu and Back both go to MenuScreen and finish this screen.
		if (evt.getAction() == KeyEvent.ACTION_DOWN
				&& (evt.getKeyCode() == KeyEvent.KEYCODE_MENU || evt.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
			startActivity(new Intent(Dungeons.this, MenuScreen.class));
			Log.v("Dungeons", "Menu");
			finish();
			return true;
		}
		return super.dispatchKeyEvent(evt);
	}
}
