/*
 * Entry screen. On every start it calls seedInitialData, then shows two buttons. The start button
 * opens MenuScreen, and any other click opens CharactorData. Either way this screen finishes, so
 * Back does not return here.
 */
package com.priritia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Launcher. Seeds the game data on first start, then opens MenuScreen or CharactorData.
 */
public class title extends Activity implements View.OnClickListener {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//初期データ作成（２回目以降は何もしない）
		DatabaseHelper.seedInitialData(new DatabaseHelper(getApplicationContext()));
		setContentView(R.layout.title);
		findViewById(R.id.title_start).setOnClickListener(this);
		findViewById(R.id.title_charactor).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only title_start leads to the menu; any other id, including title_charactor, opens
		// CharactorData.
		startActivity(new Intent(this, v.getId() == R.id.title_start ? MenuScreen.class : CharactorData.class));
		finish();
	}
}
