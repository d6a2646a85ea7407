/*
 * Runnable that merges the given items into the Dungeons item set, then hands the whole merged set
 * to its item adapter.
 */
package com.priritia;

import java.util.Set;

final class SetMergeRunnable implements Runnable {

  final Dungeons dungeons;

  private final Set items;

  SetMergeRunnable(Dungeons dungeons, Set items) {
    this.dungeons = dungeons;
    this.items = items;
  }

  public void run() {
    dungeons.itemSet.addAll(items);
    dungeons.itemAdapter.setItems(dungeons.itemSet);
  }

}
