/*
 * Handles the map dialog's Cancel button by closing the dialog; no game data changes.
 */
package com.priritia;

import android.content.DialogInterface;

final class MapOverlayCancelListener
  implements DialogInterface.OnClickListener
{
  final MapItemOverlay owner;

  MapOverlayCancelListener(MapItemOverlay owner)
  {
    this.owner = owner;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.cancel();
  }
}
