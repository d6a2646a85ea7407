/*
 * Lets the player pick a fishing field from five radio buttons and stores the choice through
 * DatabaseHelper.setStatusValue under the key "field". onCreate seeds initial data, attaches
 * listener objects to button1 and the radio buttons, then checks the radio button whose field name
 * matches the stored status. The static handlers take the activity as a parameter instead of using
 * this, and each one builds its own DatabaseHelper. openUkiScreen moves on to UkiScreen, while the
 * Menu and Back keys both return to MenuScreen.
 */
package com.priritia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public class ChangeMap extends Activity {
    // Handlers invoked by the button and radio button listeners
    static void openUkiScreen(ChangeMap map) {
        Intent intent = new Intent(map, UkiScreen.class);
        // The activity finishes right after starting UkiScreen, so pressing Back there does not
        // come back to this screen.
        map.startActivity(intent);
        map.finish();
        Log.v("ChangeMap", "button1_OnClick()");
    }

    static void selectDitchRiver(ChangeMap map) {
        // Each selector writes one fixed field name under the key "field", and onCreate later
        // reads it back to decide which radio button starts checked.
        DatabaseHelper.setStatusValue(new DatabaseHelper(map.getApplicationContext()), "field", "どぶ川");
        Log.v("ChangeMap", "button1_OnClick()");
    }

    static void selectNearbyPond(ChangeMap map) {
        DatabaseHelper.setStatusValue(new DatabaseHelper(map.getApplicationContext()), "field", "近所の池");
        Log.v("ChangeMap", "button1_OnClick()");
    }

    static void selectShounaiRiver(ChangeMap map) {
        DatabaseHelper.setStatusValue(new DatabaseHelper(map.getApplicationContext()), "field", "しょうない川");
        Log.v("ChangeMap", "button1_OnClick()");
    }

    static void selectBiwako(ChangeMap map) {
        DatabaseHelper.setStatusValue(new DatabaseHelper(map.getApplicationContext()), "field", "びわこ");
        Log.v("ChangeMap", "button1_OnClick()");
    }

    static void selectForbiddenPond(ChangeMap map) {
        DatabaseHelper.setStatusValue(new DatabaseHelper(map.getApplicationContext()), "field", "禁断の池");
        Log.v("ChangeMap", "button1_OnClick()");
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map);
        DatabaseHelper databaseHelper = new DatabaseHelper(getApplicationContext());
        // Seeding runs before the status array is read further down in onCreate.
        DatabaseHelper.seedInitialData(databaseHelper);
        Button button= (Button)findViewById(R.id.button1);
        button.setOnClickListener(new ChangeMapButton1Listener(this));

        setTitle("釣り場チェンジ");
        RadioButton radioButton1 = (RadioButton) findViewById(R.id.radioButton1);
        radioButton1.setOnClickListener(new ChangeMapButton2Listener(this));
        RadioButton radioButton2 = (RadioButton) findViewById(R.id.radioButton2);
        radioButton2.setOnClickListener(new ChangeMapButton3Listener(this));
        RadioButton radioButton3 = (RadioButton) findViewById(R.id.radioButton3);
        radioButton3.setOnClickListener(new ChangeMapButton4Listener(this));
        RadioButton radioButton4 = (RadioButton) findViewById(R.id.radioButton4);
        radioButton4.setOnClickListener(new ChangeMapButton5Listener(this));
        RadioButton radioButton5 = (RadioButton) findViewById(R.id.radioButton5);
        radioButton5.setOnClickListener(new ChangeMapButton6Listener(this));

        RadioGroup group = (RadioGroup) findViewById(R.id.radiogroup);

        // Entry 8 of the status array is compared with the five field names. A value that matches
        // none of them leaves every radio button unchecked, and a null value would throw on
        // equals.
        String mapName = DatabaseHelper.getStatusArray(databaseHelper)[8];

        if(mapName.equals("どぶ川")){
        	group.check(R.id.radioButton1);
        }else if(mapName.equals("近所の池")){
        	group.check(R.id.radioButton2);
        }else if(mapName.equals("しょうない川")){
        	group.check(R.id.radioButton3);
        }else if(mapName.equals("びわこ")){
        	group.check(R.id.radioButton4);
        }else if(mapName.equals("禁断の池")){
        	group.check(R.id.radioButton5);
        }
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events are intercepted; key-up events and all other keys fall through to
        // super.dispatchKeyEvent.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_MENU: {
                Intent intent = new Intent(this, MenuScreen.class);
                this.startActivity(intent);
                // Thread.interrupted() clears the current thread's interrupt flag, and its return
                // value is ignored.
                Thread.interrupted();
                Log.v("UkiuScreen", "Menu"); // Tag、Message
                finish();
                // Returning true consumes the key so the system does not also run its default Back
                // or Menu handling.
                return true;
            }
            case KeyEvent.KEYCODE_BACK: {
                Intent intent = new Intent(this, MenuScreen.class);
                this.startActivity(intent);
                Thread.interrupted();
                Log.v("UkiuScreen", "Menu"); // Tag、Message
                finish();
                return true;
            }
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
