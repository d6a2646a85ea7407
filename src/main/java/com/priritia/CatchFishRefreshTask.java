package com.priritia;

final class CatchFishRefreshTask implements Runnable {
	final CatchFish fish;

	CatchFishRefreshTask(final CatchFish paramCatchFish) {
		fish = paramCatchFish;
	}
  public final void run() {
    fish.recordCatch();
  }
}
