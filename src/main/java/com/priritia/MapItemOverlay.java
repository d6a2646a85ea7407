/*
 * Draws a list of map points on a MapView and opens a dialog when one is tapped. addItem stores an
 * item and calls populate, and the base class then reads the items through size and createItem.
 * onTap splits the tapped title at ":" and passes the pieces to MapOverlayGoListener. That
 * listener takes field from the first piece and area from the second.
 */
package com.priritia;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;

public final class MapItemOverlay extends ItemizedOverlay
{
    private ArrayList<OverlayItem> items = new ArrayList<OverlayItem>();
    Context context;
     
    public MapItemOverlay(Drawable marker,Context context)
    {
	    // boundCenterBottom sets the marker's bounds so the bottom centre of the image sits on the
	    // point.
	    super(boundCenterBottom(marker));
	
	    this.context = context;
    }
     
    public final void addItem(OverlayItem item)
    {
	    items.add(item);
	    // ItemizedOverlay needs populate after each change before it draws or handles taps.
	    populate();
    }
 
    @Override
    protected final OverlayItem createItem(int i)
    {
	    return items.get(i);
    }
 
    @Override
    public final int size()
    {
	    return items.size();
    }
 
    @Override
    protected final boolean onTap(int i)
    {
    	OverlayItem item = items.get(i);
        String[] temp;
      AlertDialog.Builder dialog = new AlertDialog.Builder(context);
      dialog.setTitle(item.getTitle());
      dialog.setMessage(item.getSnippet());
      Log.d("HelloItemizedOverlay", String.valueOf(item.getTitle()));
      String delims = ":";
      // A title "X:Y" gives ["X","Y"]; the title must hold a colon because the Go listener reads
      // index 1.
      temp = String.valueOf(item.getTitle()).split(delims);
      dialog.setNeutralButton("Cancel", new MapOverlayCancelListener(this));
      dialog.setPositiveButton("Go!!", new MapOverlayGoListener(this,temp));
      dialog.show();
      return true;
    }
}
