/*
 * Unequips the item in one inventory slot after the player confirms. It lowers the slot's equip
 * value and takes the item's spec back out of the status column named by parts[2]. It then shows a
 * toast and removes the "using" marker from the label. Finally it restarts ItemScreen so the list
 * is rebuilt. The parts array carries the item name at index 1 and the item kind, which is also a
 * status column, at index 2.
 */
package com.priritia;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

final class ItemPutAwayListener
  implements DialogInterface.OnClickListener
{
  private final TextView label;
  private final CharSequence originalText;
  private final int slot;
  final ItemScreen.ItemClickListener owner;
  private final String[] parts;

  ItemPutAwayListener(ItemScreen.ItemClickListener owner, int slot, String[] parts, TextView label, CharSequence originalText)
  {
    this.owner = owner;
    this.slot = slot;
    this.parts = parts;
    this.label = label;
    this.originalText = originalText;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    DatabaseHelper db = new DatabaseHelper(this.owner.screen.getApplicationContext());
    DatabaseHelper.addInventoryValue(db, this.slot, "equip", -1);
    int newspec = DatabaseHelper.getItemIntValue(db, this.parts[1], "spec");
    // Negating spec undoes the bonus that ItemUseListener added when it equipped the item; spec 5
    // lowers the column by 5.
    DatabaseHelper.addStatusValue(db, this.parts[2], -newspec);
    Toast.makeText(this.owner.screen, this.parts[1] + this.owner.screen.getString(R.string.toast_ItemScreen_putaway), Toast.LENGTH_LONG).show();
    // originalText must really be a String or the cast throws. replaceAll treats the text as a
    // regex, so a label "X <using>" becomes "X".
    this.label.setText(((String)this.originalText).replaceAll(" " + this.owner.screen.getString(R.string.dialog_ItemScreen_using), ""));
    Log.d("AlertDialog", "Positive which :" + which);
    Intent intent = new Intent(this.owner.screen, ItemScreen.class);
    this.owner.screen.startActivity(intent);
    this.owner.screen.finish();
  }
}
