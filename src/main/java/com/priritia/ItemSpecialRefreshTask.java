package com.priritia;

final class ItemSpecialRefreshTask implements Runnable {
	final ItemSpecial special;
	ItemSpecialRefreshTask(final ItemSpecial paramItemSpecial) {
		special = paramItemSpecial;
	}
	public final void run() {
		special.messageUpdater.run();
	}
}
