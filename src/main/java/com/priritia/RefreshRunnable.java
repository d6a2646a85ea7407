/*
 * Runnable that calls refresh on the Dungeons instance fixed at construction, so the refresh can
 * go wherever a Runnable is accepted.
 */
package com.priritia;

/**
 * Simple wrapper for {@link Dungeons#refresh()}.
 */
final class RefreshRunnable implements Runnable {

  final Dungeons dungeons;

  RefreshRunnable(Dungeons dungeons) {
    this.dungeons = dungeons;
  }

  public void run() {
    dungeons.refresh();
  }

}
