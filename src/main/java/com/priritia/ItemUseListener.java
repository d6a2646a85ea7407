/*
 * Equips the item in one inventory slot after the player confirms. If the screen's useItem reports
 * true, the only remaining step is to restart ItemScreen. Otherwise the item is swapped in: the
 * bonus of the item already equipped for kind parts[2] is removed, that kind is unequipped, this
 * slot is marked and the new item's spec is added. Both paths end by restarting ItemScreen.
 */
package com.priritia;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

final class ItemUseListener
  implements DialogInterface.OnClickListener
{
  final ItemScreen.ItemClickListener owner;
  private final String[] parts;
  private final int slot;

  ItemUseListener(ItemScreen.ItemClickListener owner, String[] parts, int slot)
  {
    this.owner = owner;
    this.parts = parts;
    this.slot = slot;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    DatabaseHelper db = new DatabaseHelper(this.owner.screen.getApplicationContext());
    // This id is read before anything changes so the old item's bonus can still be found; 0 means
    // nothing of this kind is equipped.
    int oldInventoryId = DatabaseHelper.getEquippedInventoryId(db, this.parts[2]);
    if (this.owner.screen.useItem(this.parts[1], this.slot)) {
      Intent intent = new Intent(this.owner.screen, ItemScreen.class);
      this.owner.screen.startActivity(intent);
      this.owner.screen.finish();
    } else {
      if (oldInventoryId != 0) {
        int spec = DatabaseHelper.getInventoryItemIntValue(db, oldInventoryId, "spec");
        // With an old spec of 3 and a new spec of 5, the column first drops by 3 and then rises by
        // 5, a net change of +2.
        DatabaseHelper.addStatusValue(db, this.parts[2], -spec );
      }
      // This runs before the slot is marked, so clearing the kind cannot undo the new equip.
      DatabaseHelper.unequipByKind(db, this.parts[2]);
      DatabaseHelper.addInventoryValue(db, this.slot, "equip", 1);
      int newspec = DatabaseHelper.getItemIntValue(db, this.parts[1], "spec");
      DatabaseHelper.addStatusValue(db, this.parts[2], newspec);
      Log.d("AlertDialog", "Positive which :" + which);
      Toast.makeText(this.owner.screen, this.parts[1] + this.owner.screen.getString(R.string.toast_ItemScreen_usingmsg), Toast.LENGTH_LONG).show();
      Intent intent = new Intent(this.owner.screen, ItemScreen.class);
      this.owner.screen.startActivity(intent);
      this.owner.screen.finish();
    }
  }
}
