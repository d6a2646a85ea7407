/*
 * Runnable that runs the special store's messageUpdater on whichever thread executes this task.
 */
package com.priritia;

final class ItemSpecialRefreshTask implements Runnable {
	final ItemSpecial special;
	ItemSpecialRefreshTask(final ItemSpecial special) {
		this.special = special;
	}
	public final void run() {
		special.messageUpdater.run();
	}
}
