/*
 * Positive button of a character dialog. It deletes the whole game database, then opens the title
 * screen and closes the screen that owns the listener.
 */
package com.priritia;

import android.content.DialogInterface;
import android.content.Intent;

final class CharactorItemDialogListener implements DialogInterface.OnClickListener {
	final CharactorData.CharacterItemClickListener listener;

	CharactorItemDialogListener(final CharactorData.CharacterItemClickListener listener, final int charactorId) {
		this.listener = listener;
	}
	public final void onClick(final DialogInterface dialog, final int which) {
		// セーブデータは一人分なのでデータベースごと消す。titleが新しいゲームを作る
		listener.screen.deleteDatabase(DatabaseHelper.DB_NAME);
		Intent intent = new Intent(listener.screen, title.class);
		listener.screen.startActivity(intent);
		listener.screen.finish();
	}
}
