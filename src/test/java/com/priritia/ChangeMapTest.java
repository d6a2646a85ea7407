/*
 * Checks the field-choice screen. It opens with no radio button checked, and each button click
 * stores its field name in status column 8. A newly built screen preselects the stored button, and
 * the go button starts UkiScreen and finishes the screen.
 */
package com.priritia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.RadioGroup;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChangeMapTest {
	/**
	 * Returns the checked button's id, or -1 when none is checked, as RadioGroup reports it.
	 */
	private static int checked(ChangeMap m) {
		return ((RadioGroup) m.findViewById(R.id.radiogroup)).getCheckedRadioButtonId();
	}

	@Test public void choiceStoredPreselectedAndGo() {
		ChangeMap m = Robolectric.buildActivity(ChangeMap.class).setup().get();
		assertEquals(-1, checked(m));
		int[] ids = {R.id.radioButton1, R.id.radioButton2, R.id.radioButton3, R.id.radioButton4, R.id.radioButton5};
		String[] fields = {"どぶ川", "近所の池", "しょうない川", "びわこ", "禁断の池"};
		for (int i = 0; i < ids.length; i++) {
			m.findViewById(ids[i]).performClick();
			assertEquals(fields[i], DatabaseHelper.getStatusArray(new DatabaseHelper(m))[8]);
			// Building a new activity shows that the preselection comes from stored data, not from
			// the view that was clicked.
			m = Robolectric.buildActivity(ChangeMap.class).setup().get();
			assertEquals(fields[i], ids[i], checked(m));
		}
		m.findViewById(R.id.button1).performClick();
		assertEquals(UkiScreen.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
		assertTrue(m.isFinishing());
	}
}
