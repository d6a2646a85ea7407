package com.priritia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class T6ScratchTest {
	@Test public void go() {
		ChangeMap m = Robolectric.buildActivity(ChangeMap.class).setup().get();
		m.findViewById(R.id.radioButton3).performClick();
		Robolectric.buildActivity(UkiScreen.class).setup();
	}
	@Test public void goDobu() {
		ChangeMap m = Robolectric.buildActivity(ChangeMap.class).setup().get();
		m.findViewById(R.id.radioButton1).performClick();
		Robolectric.buildActivity(UkiScreen.class).setup();
	}
	@Test public void goDefault() {
		ChangeMap m = Robolectric.buildActivity(ChangeMap.class).setup().get();
		Robolectric.buildActivity(UkiScreen.class).setup();
	}
}
