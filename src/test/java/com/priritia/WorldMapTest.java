package com.priritia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.Spinner;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class WorldMapTest {
	DatabaseHelper h;

	@Before public void seed() {
		h = new DatabaseHelper(RuntimeEnvironment.getApplication());
		DatabaseHelper.seedInitialData(h);
	}

	@Test public void probe() {
		WorldMap m = Robolectric.buildActivity(WorldMap.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		MapView v = m.findViewById(R.id.map_view1);
		for (Overlay o : v.getOverlays()) System.out.println("OV " + ((MapItemOverlay) o).getItem(0).getTitle());
		Spinner s = m.findViewById(R.id.spinner1);
		for (int i = 0; i < s.getCount(); i++) System.out.println("SP " + s.getItemAtPosition(i));
		System.out.println("SEL " + s.getSelectedItemPosition() + " center " + v.getMapCenter().getLatitudeE6());
		s.setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		for (Overlay o : v.getOverlays()) System.out.println("OV2 " + ((MapItemOverlay) o).getItem(0).getTitle());
		System.out.println("center " + v.getMapCenter().getLatitudeE6());
		System.out.println("AD " + ((FrameLayout) m.findViewById(R.id.ad2)).getChildCount());
	}
}
