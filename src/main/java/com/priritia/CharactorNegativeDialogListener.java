package com.priritia;

import android.content.DialogInterface;

/**
 * Negative button of a character dialog. It cancels the dialog, so any cancel listener runs, and
 * changes nothing else.
 */
final class CharactorNegativeDialogListener implements DialogInterface.OnClickListener {
	CharactorNegativeDialogListener(final CharactorData.CharacterItemClickListener listener) {
	}
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.cancel();
	}
}
