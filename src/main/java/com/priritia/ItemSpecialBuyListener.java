/*
 * Confirms a special-store purchase, spending the activity's points on the typed amount of one
 * item. The input is checked in this order: empty, cost, a cap of 99, cost again, network, and
 * finally a carry limit read from the purchase database. Points leave the nuship status and Tapjoy
 * only after the inventory write succeeds. Rejections reopen ItemSpecial; otherwise the activity
 * moves to MenuScreen.
 */
package com.priritia;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;
import android.widget.Toast;

import com.tapjoy.TapjoyConnect;
import com.priritia.util.PurchaseDatabase;

final class ItemSpecialBuyListener implements DialogInterface.OnClickListener {
	final ItemSpecial.SpecialItemClickListener screen;
	private final int itemId;
	private final String[] itemInfo;

	ItemSpecialBuyListener(final ItemSpecial.SpecialItemClickListener screen, final int itemId, final String[] itemInfo) {
		this.screen = screen;
		this.itemId = itemId;
		this.itemInfo = itemInfo;
	}

	public final void onClick(final DialogInterface dialog, final int which) {
		final DatabaseHelper db = new DatabaseHelper(this.screen.activity.getApplicationContext());
		if (this.screen.activity.amountInput.getText().length() != 0) {
			// This check uses the amount as typed, before the cap: at price 30, typing 150 costs
			// 4500 and is refused against 3000 points.
			if (this.screen.activity.itemPrice * Integer.parseInt(this.screen.activity.amountInput.getText().toString()) > this.screen.activity.points) {
				Toast.makeText(this.screen.activity, this.screen.activity.getString(R.string.toast_special_store_nonp), Toast.LENGTH_LONG).show();
				this.screen.activity.startActivity(new Intent(this.screen.activity, ItemSpecial.class));
				this.screen.activity.finish();
			} else {
				// Zero or negative amounts skip the purchase but still reach the MenuScreen switch
				// below.
				if (Integer.parseInt(this.screen.activity.amountInput.getText().toString()) > 0) {
					int amount = Integer.parseInt(this.screen.activity.amountInput.getText().toString());
					// The cap is written back to the field, so the second cost check reads 99.
					if (amount > 99) {
						Toast.makeText(this.screen.activity, this.screen.activity.getString(R.string.toast_special_store_hey), Toast.LENGTH_LONG).show();
						this.screen.activity.amountInput.setText("99");
						amount = 99;
					}
					if (this.screen.activity.itemPrice * Integer.parseInt(this.screen.activity.amountInput.getText().toString()) > this.screen.activity.points) {
						Toast.makeText(this.screen.activity, this.screen.activity.getString(R.string.toast_special_store_nonp), Toast.LENGTH_LONG).show();
						this.screen.activity.startActivity(new Intent(this.screen.activity, ItemSpecial.class));
						this.screen.activity.finish();
						return;
					}
					// This is checked before any write, so an offline attempt changes neither
					// inventory nor points.
					if (!ItemSpecial.isNetworkConnected(this.screen.activity)) {
						Toast.makeText(this.screen.activity, this.screen.activity.getString(R.string.toast_special_store_cantbuy), Toast.LENGTH_SHORT).show();
						this.screen.activity.startActivity(new Intent(this.screen.activity, ItemSpecial.class));
						this.screen.activity.finish();
						return;
					}

					// Owning the inventory extension raises the carry limit.
					int max = 20;
					final PurchaseDatabase saveDb = new PurchaseDatabase(this.screen.activity.activity);
					final Cursor localCursor = saveDb.queryPurchase("ex_inventory01");
					// Any purchase row for the extension lifts the limit from 20 to 40.
					if (localCursor.getCount() != 0) {
						max = 40;
					}
					localCursor.close();
					saveDb.close();

					// Both deductions use the price times the capped amount, e.g. 30 × 4 = 120.
					// They happen only when addInventoryItem returns true.
					if (DatabaseHelper.addInventoryItem(db, itemId, amount,max)) {
						DatabaseHelper.addStatusValue(db, "nuship", -this.screen.activity.itemPrice * amount);
						TapjoyConnect.getTapjoyConnectInstance().spendTapPoints(amount * this.screen.activity.itemPrice, this.screen.activity.spendNotifier);
						Toast.makeText(this.screen.activity, this.itemInfo[1] + this.screen.activity.getString(R.string.toast_special_store_buy), Toast.LENGTH_LONG).show();
					} else {
						// The toast quotes the limit in force, 20 or 40.
						Toast.makeText(this.screen.activity, "持ち物がパンパンだぜ。" + max + "個以上持てないぜ。", Toast.LENGTH_LONG).show();
					}
				}
				Log.d("AlertDialog", "Positive which :" + which);
				this.screen.activity.startActivity(new Intent(this.screen.activity, MenuScreen.class));
				this.screen.activity.finish();
			}
		} else {
			this.screen.activity.startActivity(new Intent(this.screen.activity, ItemSpecial.class));
			this.screen.activity.finish();
		}
	}
}
