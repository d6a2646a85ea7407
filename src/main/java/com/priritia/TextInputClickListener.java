/*
 * Dialog button handler that copies the text view's current contents, as a String, into the
 * Dungeons input text field. ClearAndCancelListener is its counterpart: it sets that field to
 * null.
 */
package com.priritia;

import android.content.DialogInterface;
import android.widget.TextView;

final class TextInputClickListener implements DialogInterface.OnClickListener {

  final Dungeons dungeons;

  private final TextView textView;

  TextInputClickListener(Dungeons dungeons, TextView textView) {
    this.dungeons = dungeons;
    this.textView = textView;
  }

  public void onClick(DialogInterface dialogInterface, int i) {
    dungeons.inputText = textView.getText().toString();
  }

}
