/*
 * Sets the special store's title to the store name, the money label and the points, ending in
 * :120NP for 120 points.
 */
package com.priritia;

final class ItemSpecialTitleUpdater implements Runnable {
	final ItemSpecial special;

	ItemSpecialTitleUpdater(final ItemSpecial special) {
		this.special = special;
	}
	public final void run() {
		special.setTitle(special.getString(R.string.menu_special_store) + "  " + special.getString(R.string.store_money) + ":" + special.points + "NP");
	}
}
