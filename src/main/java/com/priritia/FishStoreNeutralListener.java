/*
 * Handles the neutral button of the fish store dialog by logging the button index; it changes no
 * game data.
 */
package com.priritia;

import android.content.DialogInterface;
import android.util.Log;

final class FishStoreNeutralListener
  implements DialogInterface.OnClickListener
{
  final FishStore.FishClickListener owner;

  FishStoreNeutralListener(FishStore.FishClickListener owner)
  {
    this.owner = owner;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    Log.d("AlertDialog", "setNeutral which :" + which);
  }
}
