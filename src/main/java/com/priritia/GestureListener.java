/*
 * Turns Battle's touch gestures into game state on GameView and Battle. A down touch clears the
 * reeling flag and toggles help when it lands on the help button. A downward drag sets reeling,
 * and lands the fish once topPos is past scrollLimit. A long press sets bit 0x01 of inputFlags.
 */
package com.priritia;

import android.view.GestureDetector;
import android.view.MotionEvent;

// Battle のタッチ操作: 下へドラッグで巻く、タッチで止める、長押しで耐える、ヘルプボタンで説明の切り替え
final class GestureListener implements GestureDetector.OnGestureListener {
	final Battle.GameView screen;
	final Battle battle;

	GestureListener(final Battle.GameView screen) {
		this.screen = screen;
		// The view's context is taken to be the Battle activity.
		battle = (Battle) screen.getContext();
	}

	public final boolean onDown(MotionEvent e) {
		// Each new touch clears reeling, so the direction of the drag that follows decides it
		// again.
		screen.downPressed = false;
		// ヘルプボタン（描画位置は GameView.run と同じ）
		if ((e.getX() > battle.screenWidth - screen.helpButton.getWidth() * 2) && (e.getX() < battle.screenWidth - screen.helpButton.getWidth()) && (e.getY() > screen.helpButton.getHeight() / 2) && (e.getY() < screen.helpButton.getHeight() / 2 + screen.helpButton.getHeight())) {
			// Flips helpFlag between 0 and 1 and saves it under "help". The button box spans x
			// from screenWidth minus two button widths to screenWidth minus one width, and y from
			// half a button height to one and a half. For example, with a 40 px button on a 480 px
			// screen, x must be 401 to 439 and y must be 21 to 59.
			battle.helpFlag = 1 - battle.helpFlag;
			DatabaseHelper.setIniValue(new DatabaseHelper(battle.getApplicationContext()), "help", battle.helpFlag);
		}
		return true;
	}

	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// 下へドラッグで巻く、上へドラッグで止める
		screen.downPressed = distanceY < 0;
		// Fishcapture
		if (screen.downPressed && battle.topPos > battle.scrollLimit) screen.catchFish();
		// The distance is the last Y minus the current Y, so a finger moving down gives a negative
		// value and sets reeling. The catch needs topPos strictly above scrollLimit; equality does
		// not land the fish.
		return true;
	}

	// 押している間は耐える（離すと onTouchEvent が inputFlags を戻す）
	public final void onLongPress(MotionEvent e) {
		battle.inputFlags |= 0x01;
	}

	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	public final void onShowPress(MotionEvent e) {}

	public final boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
}
