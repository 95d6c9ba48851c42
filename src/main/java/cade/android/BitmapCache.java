/*
 * Holds two tables whose release recycles each Bitmap used as a key in bitmaps, then empties and
 * nulls both; any exception is only printed.
 */
package cade.android;

import android.graphics.Bitmap;

import java.util.Enumeration;
import java.util.Hashtable;

public final class BitmapCache {
	protected Hashtable entries = new Hashtable();
	protected Hashtable bitmaps = new Hashtable();
	
	public final void release(){
		try{
		for(Enumeration e = this.bitmaps.keys(); e.hasMoreElements(); ) {
			Bitmap bmp = (Bitmap)(e.nextElement());
			bmp.recycle();
		}
		
		this.bitmaps.clear();
		this.bitmaps = null;
		
		this.entries.clear();		
		this.entries = null;
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}		
}
