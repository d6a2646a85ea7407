/*
 * Runnable that, when run, calls recordCatch on the held CatchFish.
 */
package com.priritia;

final class CatchFishRefreshTask implements Runnable {
	final CatchFish fish;

	CatchFishRefreshTask(final CatchFish fish) {
		this.fish = fish;
	}
  public final void run() {
    fish.recordCatch();
  }
}
