// Stand-in for adlantis's banner view: an empty view.
package jp.adlantis.android;

import android.content.Context;
import android.view.View;

public class AdlantisView extends View {
	public AdlantisView(Context context) {
		super(context);
	}
}
