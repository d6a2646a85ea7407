package com.priritia;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Start button of a character dialog. It opens MenuScreen and finishes the character screen, so
 * Back does not return to it. The information argument is not kept.
 */
final class CharactorStartDialogListener implements DialogInterface.OnClickListener {
	final CharactorData.CharacterItemClickListener listener;

	CharactorStartDialogListener(final CharactorData.CharacterItemClickListener listener, final String[] information) {
		this.listener = listener;
	}
	public final void onClick(final DialogInterface dialog, final int which) {
		Intent intent = new Intent(listener.screen, MenuScreen.class);
		listener.screen.startActivity(intent);
		listener.screen.finish();
	}
}
