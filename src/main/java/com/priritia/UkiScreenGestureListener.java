package com.priritia;

import android.content.Intent;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Toast;

final class UkiScreenGestureListener implements GestureDetector.OnGestureListener {
	final UkiScreen.FishingView screen;

	UkiScreenGestureListener(final UkiScreen.FishingView paramFishingView) {
		screen = paramFishingView;
	}
	public final boolean onDown(MotionEvent paramMotionEvent) {
		boolean bool = false;
		if ((paramMotionEvent.getX() > 0.0F) && (paramMotionEvent.getX() < this.screen.activity.menuButton.getWidth()) && (paramMotionEvent.getY() > this.screen.height - this.screen.activity.menuButton.getHeight()) && (paramMotionEvent.getY() < this.screen.height))
		{
			goWorldMap();
			bool = true;
		}
		else if ((paramMotionEvent.getX() > this.screen.width - this.screen.activity.menuButton.getWidth()) && (paramMotionEvent.getX() < this.screen.width) && (paramMotionEvent.getY() > this.screen.height - this.screen.activity.menuButton.getHeight()) && (paramMotionEvent.getY() < this.screen.height))
		{
			this.screen.activity.saveBaitState();
			System.gc();
			Intent localIntent = new Intent(this.screen.activity, MenuScreen.class);
			this.screen.activity.startActivity(localIntent);
			Thread.interrupted();
			Log.d("UkiuScreen", "Menu");
			this.screen.activity.finish();
			bool = true;
		}
		else if ((paramMotionEvent.getX() > this.screen.width - this.screen.activity.helpButton.getWidth() * 2) && (paramMotionEvent.getX() < this.screen.width - this.screen.activity.helpButton.getWidth()) && (paramMotionEvent.getY() > this.screen.activity.helpOffButton.getHeight() / 2) && (paramMotionEvent.getY() < this.screen.activity.helpOffButton.getHeight() / 2 + this.screen.activity.helpOffButton.getHeight()))
		{
			Log.d("UkiuScreen", "help:" + this.screen.activity.frameCounter);
			if (this.screen.activity.frameCounter == 1)
			{
				DatabaseHelper.setIniValue(UkiScreen.db, "help", 0);
				this.screen.activity.frameCounter = 0;
			}
			else
			{
				DatabaseHelper.setIniValue(UkiScreen.db, "help", 1);
				this.screen.activity.frameCounter = 1;
			}
			bool = true;
		}
		return bool;
	}

	private void goWorldMap() {
		this.screen.activity.saveBaitState();
		System.gc();
		Intent localIntent = new Intent(this.screen.activity, WorldMap.class);
		this.screen.activity.startActivity(localIntent);
		Thread.interrupted();
		Log.d("UkiuScreen", "WorldMap");
		this.screen.activity.finish();
	}

	public final boolean onFling(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2)
	{
		if ((this.screen.activity.readyRig == false) && (this.screen.activity.leaving == false) && (this.screen.activity.message == false))
		{
			this.screen.activity.toast = Toast.makeText(this.screen.activity.context, this.screen.activity.getString(R.string.toast_UkiScreen_choicebait), Toast.LENGTH_SHORT);
			this.screen.activity.toast.show();
		}
		else if (this.screen.activity.message)
		{
			goWorldMap();
		}
		if ((paramFloat2 > 20.0F) && (this.screen.activity.notbite) && (this.screen.activity.readyRig) && (this.screen.activity.message == false))
		{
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
			this.screen.activity.logRecentCatch();
			this.screen.activity.rightSteps = 5;
			this.screen.activity.notbite = false;
			this.screen.activity.hit = 0;
			this.screen.activity.consumeBait();
		}
		if ((paramFloat2 < -60.0F) && (!this.screen.activity.notbite))
		{
			this.screen.activity.notbite = true;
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
		return true;
	}

	public final void onLongPress(MotionEvent paramMotionEvent) {}

	public final boolean onScroll(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2)
	{
		return false;
	}

	public final void onShowPress(MotionEvent paramMotionEvent) {}

	public final boolean onSingleTapUp(MotionEvent paramMotionEvent)
	{
		return false;
	}
}
