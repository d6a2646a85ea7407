/*
 * Runnable that runs the target NP's updateTask on the calling thread.
 */
package com.priritia;

final class NPRefreshTask implements Runnable {
	final NP target;

	NPRefreshTask(final NP target) {
		this.target = target;
	}

	public final void run() {
		this.target.updateTask.run();
	}
}
