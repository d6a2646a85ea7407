package com.priritia;

final class NPRefreshTask implements Runnable {
	final NP target;

	NPRefreshTask(final NP paramNP) {
		this.target = paramNP;
	}

	public final void run() {
		this.target.updateTask.run();
	}
}
