package com.priritia;

final class MenuScreenLoadTask implements Runnable {
	final MenuScreen screen;

	MenuScreenLoadTask(final MenuScreen paramMenuScreen) {
		screen = paramMenuScreen;
	}
	public final void run() {
		screen.updateTitle();
	}
}
