/*
 * Turns touches on the fishing view into game actions, reading and writing state kept on the
 * view's activity. A press is hit-tested against the two bottom corners, which leave for WorldMap
 * or MenuScreen, and against a help toggle area. A fast downward fling uses up bait and hunger
 * while a rig is ready and notbite is set. An upward fling sets notbite and may start a battle.
 */
package com.priritia;

import android.content.Intent;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Toast;

final class UkiScreenGestureListener implements GestureDetector.OnGestureListener {
	final UkiScreen.FishingView screen;

	UkiScreenGestureListener(final UkiScreen.FishingView screen) {
		this.screen = screen;
	}
	public final boolean onDown(MotionEvent e) {
		boolean handled = false;
		// The bounds are strict, so a touch exactly on an edge falls through. Both corners are
		// sized by menuButton and measured against the view's width and height.
		if ((e.getX() > 0.0F) && (e.getX() < this.screen.activity.menuButton.getWidth()) && (e.getY() > this.screen.height - this.screen.activity.menuButton.getHeight()) && (e.getY() < this.screen.height))
		{
			goWorldMap();
			handled = true;
		}
		else if ((e.getX() > this.screen.width - this.screen.activity.menuButton.getWidth()) && (e.getX() < this.screen.width) && (e.getY() > this.screen.height - this.screen.activity.menuButton.getHeight()) && (e.getY() < this.screen.height))
		{
			this.screen.activity.saveBaitState();
			System.gc();
			this.screen.activity.startActivity(new Intent(this.screen.activity, MenuScreen.class));
			// Thread.interrupted clears the calling thread's interrupt flag; its return value is
			// ignored.
			Thread.interrupted();
			Log.d("UkiuScreen", "Menu");
			this.screen.activity.finish();
			handled = true;
		}
		else if ((e.getX() > this.screen.width - this.screen.activity.helpButton.getWidth() * 2) && (e.getX() < this.screen.width - this.screen.activity.helpButton.getWidth()) && (e.getY() > this.screen.activity.helpOffButton.getHeight() / 2) && (e.getY() < this.screen.activity.helpOffButton.getHeight() / 2 + this.screen.activity.helpOffButton.getHeight()))
		{
			Log.d("UkiuScreen", "help:" + this.screen.activity.helpFlag);
			// The flag flips between 1 and 0, and the new value is written to the ini help key
			// before the field changes.
			if (this.screen.activity.helpFlag == 1)
			{
				DatabaseHelper.setIniValue(UkiScreen.db, "help", 0);
				this.screen.activity.helpFlag = 0;
			}
			else
			{
				DatabaseHelper.setIniValue(UkiScreen.db, "help", 1);
				this.screen.activity.helpFlag = 1;
			}
			handled = true;
		}
		return handled;
	}

	private void goWorldMap() {
		this.screen.activity.saveBaitState();
		System.gc();
		this.screen.activity.startActivity(new Intent(this.screen.activity, WorldMap.class));
		Thread.interrupted();
		Log.d("UkiuScreen", "WorldMap");
		this.screen.activity.finish();
	}

	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		// With no rig ready, not leaving and no message, the fling only shows the choose-bait
		// toast. With a message shown it leaves for WorldMap, but the checks below still run.
		if ((this.screen.activity.readyRig == false) && (this.screen.activity.leaving == false) && (this.screen.activity.message == false))
		{
			this.screen.activity.toast = Toast.makeText(this.screen.activity.context, this.screen.activity.getString(R.string.toast_UkiScreen_choicebait), Toast.LENGTH_SHORT);
			this.screen.activity.toast.show();
		}
		else if (this.screen.activity.message)
		{
			goWorldMap();
		}
		if ((velocityY > 20.0F) && (this.screen.activity.notbite) && (this.screen.activity.readyRig) && (this.screen.activity.message == false))
		{
			// Hunger drops by a random amount below 5 × bonusPoints, or below 3 × bonusPoints in
			// energy saving, then is clamped to 0..150. For example, 100 − 0.5 × 5 × 2 = 95.
			if ((this.screen.activity.hungry > 0) && (!this.screen.activity.energySaving)) {
				this.screen.activity.hungry = ((int)(this.screen.activity.hungry - Math.random() * 5.0D * this.screen.activity.bonusPoints));
			}
			if ((this.screen.activity.hungry > 0) && (this.screen.activity.energySaving)) {
				this.screen.activity.hungry = ((int)(this.screen.activity.hungry - Math.random() * 3.0D * this.screen.activity.bonusPoints));
				Log.d("UkiScreen", "よしお省エネ");
			}
			if (this.screen.activity.hungry < 0) {
				this.screen.activity.hungry = 0;
			}
			if (this.screen.activity.hungry > 150) {
				this.screen.activity.hungry = 150;
			}
			// Clearing notbite here is what lets a later upward fling take the branch below.
			this.screen.activity.logRecentCatch();
			this.screen.activity.rightSteps = 5;
			this.screen.activity.notbite = false;
			this.screen.activity.hit = 0;
			this.screen.activity.consumeBait();
		}
		if ((velocityY < -60.0F) && (!this.screen.activity.notbite))
		{
			this.screen.activity.notbite = true;
			// The threshold is random in [2, 5). A hit of 2 or less never starts a battle and a
			// hit of 5 or more always does. A hit of 3 starts one only when the roll is below one
			// third.
			if (this.screen.activity.hit > 2.0D + Math.random() * 3.0D) {
				this.screen.startBattle();
			} else if (this.screen.activity.deadstock)
			{
				this.screen.activity.toast = Toast.makeText(this.screen.activity.context, this.screen.activity.getString(R.string.toast_UkiScreen_feelnobite1), Toast.LENGTH_SHORT);
				this.screen.activity.toast.show();
				this.screen.activity.toast = Toast.makeText(this.screen.activity.context, this.screen.activity.getString(R.string.toast_UkiScreen_feelnobite2), Toast.LENGTH_SHORT);
				this.screen.activity.toast.show();
			}
			this.screen.activity.state = 1;
			this.screen.activity.hit = 0;
			this.screen.activity.leftSteps = 5;
		}
		// The fling is always reported as consumed, even when no branch matched.
		return true;
	}

	public final void onLongPress(MotionEvent e) {}

	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
	{
		return false;
	}

	public final void onShowPress(MotionEvent e) {}

	public final boolean onSingleTapUp(MotionEvent e)
	{
		return false;
	}
}
