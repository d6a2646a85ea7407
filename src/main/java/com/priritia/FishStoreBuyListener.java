/*
 * Handles the confirm button of a fish store dialog. It removes the stored amount from the
 * livewell and adds the store's sellPrice to money. It then starts a fresh FishStore and finishes
 * the current one so the screen shows the new totals.
 */
package com.priritia;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

final class FishStoreBuyListener
  implements DialogInterface.OnClickListener
{
  final FishStore.FishClickListener owner;
  private final int amount;

  FishStoreBuyListener(FishStore.FishClickListener owner, int amount)
  {
    this.owner = owner;
    this.amount = amount;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    DatabaseHelper db = new DatabaseHelper(this.owner.store.getApplicationContext());
    DatabaseHelper.removeLivewellFish(db, this.amount);
    // sellPrice is read from the store when the button is clicked, not when this listener is
    // built.
    DatabaseHelper.addStatusValue(db, "money", this.owner.store.sellPrice);
    Log.d("AlertDialog", "Positive which :" + which);
    Intent intent = new Intent(this.owner.store, FishStore.class);
    this.owner.store.startActivity(intent);
    this.owner.store.finish();
  }
}
