// Stand-in for adlantis's banner view (named `ax` in the game's code): an empty view.
package jp.adlantis.android;

import android.content.Context;
import android.view.View;

public class ax extends View {
	public ax(Context context) {
		super(context);
	}
}
