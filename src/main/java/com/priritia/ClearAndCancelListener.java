/*
 * Dialog button handler that, for a non-null dialog, clears the shared Dungeons input text to null
 * and then cancels the dialog.
 */
package com.priritia;

import android.content.DialogInterface;

final class ClearAndCancelListener implements DialogInterface.OnClickListener {

  final Dungeons dungeons;

  ClearAndCancelListener(Dungeons dungeons) {
    this.dungeons = dungeons;
  }

  public void onClick(DialogInterface dialogInterface, int i) {
    if (dialogInterface != null) {
      dungeons.inputText = null;
      dialogInterface.cancel();
    }
  }

}
