/*
 * Cancel handler that calls cancel on the given dialog when it is not null. It holds the Dungeons
 * instance it was built with.
 */
package com.priritia;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener {

  final Dungeons dungeons;

  DialogCancelListener(Dungeons dungeons) {
    this.dungeons = dungeons;
  }

  public void onCancel(DialogInterface dialogInterface) {
    if (dialogInterface != null) {
      dialogInterface.cancel();
    }
  }

}
