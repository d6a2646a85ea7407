/*
 * Runnable that calls updateTitle on the held MenuScreen when run.
 */
package com.priritia;

final class MenuScreenLoadTask implements Runnable {
	final MenuScreen screen;

	MenuScreenLoadTask(final MenuScreen screen) {
		this.screen = screen;
	}
	public final void run() {
		screen.updateTitle();
	}
}
