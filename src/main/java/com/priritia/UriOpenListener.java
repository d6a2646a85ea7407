/*
 * Dialog button handler that opens the stored URI. It builds an ACTION_VIEW intent and starts it
 * from the Dungeons activity, and the system picks an app that can show the URI.
 */
package com.priritia;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class UriOpenListener implements DialogInterface.OnClickListener {

  final Dungeons dungeons;

  private final Uri uri;

  UriOpenListener(Dungeons dungeons, Uri uri) {
    this.dungeons = dungeons;
    this.uri = uri;
  }

  public void onClick(DialogInterface dialog, int i) {
    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
    dungeons.startActivity(intent);
  }

}
