/*
 * Converts vertical drags on turiba_map's FishingView into a move direction and a reel count.
 */
package com.priritia;

import android.view.GestureDetector;
import android.view.MotionEvent;

// turiba_map のタッチ操作: 上下のドラッグで魚を動かし、巻いた回数を数える
final class MapGestureListener implements GestureDetector.OnGestureListener {
	final turiba_map.FishingView view;

	MapGestureListener(final turiba_map.FishingView view) {
		this.view = view;
	}

	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// 離すと onTouchEvent が moveDirection を戻す
		((turiba_map) view.getContext()).moveDirection = distanceY > 0 ? "up" : "down";
		// Counts scroll events, not whole drags, so one long drag adds several.
		view.reelingCount++;
		return true;
	}

	public final boolean onDown(MotionEvent e) {
		return true;
	}

	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	public final void onLongPress(MotionEvent e) {}

	public final void onShowPress(MotionEvent e) {}

	public final boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
}
