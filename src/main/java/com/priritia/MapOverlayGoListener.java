/*
 * Handles the map dialog's "Go!!" button. It stores parts[0] as field and parts[1] as area, starts
 * UkiScreen, and finishes the activity hosting the overlay.
 */
package com.priritia;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

final class MapOverlayGoListener
  implements DialogInterface.OnClickListener
{
  private final String[] parts;
  final MapItemOverlay owner;

  MapOverlayGoListener(MapItemOverlay owner, String[] parts)
  {
    this.owner = owner;
    this.parts = parts;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    DatabaseHelper db = new DatabaseHelper(this.owner.context);
    DatabaseHelper.setStatusValue(db, "field", this.parts[0]);
    DatabaseHelper.setStatusValue(db, "area", this.parts[1]);
    // The overlay's context must be an Activity, since it is cast to one afterwards so it can be
    // finished.
    Intent intent = new Intent(this.owner.context, UkiScreen.class);
    this.owner.context.startActivity(intent);
    ((Activity)this.owner.context).finish();
  }
}
