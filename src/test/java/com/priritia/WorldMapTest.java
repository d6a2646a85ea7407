/*
 * WorldMap tests on a freshly seeded database. Markers show the current field's areas and are
 * titled "field:area", and the spinner lists the fields. Picking the second field moves the map
 * centre and adds its markers. Tapping a marker and confirming stores field and area in status
 * indexes 8 and 11, then opens UkiScreen. 大岡園 is offered only with status flag "1" or an equipped
 * ticket; otherwise the status falls back to あらこ川 and 上流道路わき. The ad2 banner holds one child until
 * remove_ad is bought.
 */
package com.priritia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.Spinner;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;
import com.priritia.util.PurchaseDatabase;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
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

	/**
	 * The looper is idled so work posted during setup runs before the map and spinner are read.
	 */
	static WorldMap start() {
		WorldMap m = Robolectric.buildActivity(WorldMap.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return m;
	}

	static List<String> areas(WorldMap m) {
		Spinner s = m.findViewById(R.id.spinner1);
		List<String> l = new ArrayList<>();
		for (int i = 0; i < s.getCount(); i++) l.add((String) s.getItemAtPosition(i));
		return l;
	}

	/**
	 * Each overlay is cast to MapItemOverlay and only its item 0 is read, so this assumes one
	 * marker per overlay.
	 */
	static Set<String> titles(MapView v) {
		Set<String> s = new HashSet<>();
		for (Overlay o : v.getOverlays()) s.add(((MapItemOverlay) o).getItem(0).getTitle());
		return s;
	}

	/**
	 * Gives the first overlay's item whose title matches, or null if none does.
	 */
	static OverlayItem marker(MapView v, String title) {
		for (Overlay o : v.getOverlays())
			if (((MapItemOverlay) o).getItem(0).getTitle().equals(title)) return ((MapItemOverlay) o).getItem(0);
		return null;
	}

	@Test public void markersSpinnerAndGo() {
		WorldMap m = start();
		MapView v = m.findViewById(R.id.map_view1);
		assertEquals(Set.of("あらこ川:上流道路わき", "あらこ川:公園前", "あらこ川:噴水のところ"), titles(v));
		assertEquals(List.of("あらこ川", "しんぼり川"), areas(m));
		((Spinner) m.findViewById(R.id.spinner1)).setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		// Dividing by 1000 drops the last three digits, so any latitude from 34845000 to 34845999
		// E6 passes.
		assertEquals(34845, v.getMapCenter().getLatitudeE6() / 1000);
		assertTrue(titles(v).containsAll(Set.of("しんぼり川:タンポポ公園", "しんぼり川:小学校裏")));
		OverlayItem it = marker(v, "しんぼり川:小学校裏");
		// The tap goes to each overlay until one handles it. The ItemizedOverlay used here handles
		// only an exact match with an item's point.
		for (Overlay o : v.getOverlays()) if (o.onTap(it.getPoint(), v)) break;
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		String[] st = DatabaseHelper.getStatusArray(h);
		// Index 8 holds the field and index 11 the area.
		assertEquals("しんぼり川", st[8]);
		assertEquals("小学校裏", st[11]);
		assertEquals(UkiScreen.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
		assertTrue(m.isFinishing());
	}

	@Test public void ohokaenNeedsTicketOrFlag() {
		DatabaseHelper.setStatusValue(h, "field", "大岡園");
		DatabaseHelper.setStatusValue(h, "area", "表通り側");
		// Without flag or ticket, 大岡園 is left out and the stored field and area reset to the
		// defaults.
		assertFalse(areas(start()).contains("大岡園"));
		String[] st = DatabaseHelper.getStatusArray(h);
		assertEquals("あらこ川", st[8]);
		assertEquals("上流道路わき", st[11]);
		DatabaseHelper.setStatusValue(h, "flag", "1");
		// The flag alone is enough, even with no その他 item equipped.
		assertTrue(areas(start()).contains("大岡園"));
		DatabaseHelper.unequipByKind(h, "その他");
		assertTrue(areas(start()).contains("大岡園"));
		DatabaseHelper.setStatusValue(h, "flag", "0");
		DatabaseHelper.setStatusValue(h, "field", "大岡園");
		assertFalse(areas(start()).contains("大岡園"));
		assertEquals("あらこ川", DatabaseHelper.getStatusArray(h)[8]);
		ContentValues cv = new ContentValues();
		cv.put("name", "釣り堀大岡園のチケット");
		cv.put("kind", "その他");
		cv.put("quantity", 1);
		cv.put("equip", 1);
		// This ticket row gets no durability, yet it is enough to list 大岡園 and place its marker.
		h.getWritableDatabase().insert("IVENTORY", null, cv);
		DatabaseHelper.setStatusValue(h, "field", "大岡園");
		WorldMap m = start();
		assertTrue(areas(m).contains("大岡園"));
		assertNotNull(marker((MapView) m.findViewById(R.id.map_view1), "大岡園:表通り側"));
	}

	@Test public void bannerUntilRemoveAdBought() {
		// Each start builds a new activity, so the second one sees the purchase made in between.
		assertEquals(1, ((FrameLayout) start().findViewById(R.id.ad2)).getChildCount());
		PurchaseDatabase p = new PurchaseDatabase(RuntimeEnvironment.getApplication());
		p.insertPurchase("remove_ad");
		p.close();
		assertEquals(0, ((FrameLayout) start().findViewById(R.id.ad2)).getChildCount());
	}
}
