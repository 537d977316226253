/*
 * Keeps bitmaps in least-recently-used order under three limits: entry count, total pixel area and
 * per-bitmap area. put keeps the running area in currentSize, and the removeEldestEntry hook
 * evicts from the eldest end once a limit is passed.
 */
package com.obbevel.aiwan.net.androidquery.util;

import android.graphics.Bitmap;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class BitmapCache extends LinkedHashMap<String, Bitmap> {
	
	private static final long serialVersionUID = 1L;
	
	private int maxEntries;
	private int maxSize;
	private int maxItemSize;
	private int currentSize;
	
	public BitmapCache(int maxEntries, int maxItemSize, int maxSize) {
		// Access order makes reads move an entry to the end, so eviction starts at the least
		// recently used.
		super(8, 0.75f, true);		
		this.maxEntries = maxEntries;
		this.maxItemSize = maxItemSize;
		this.maxSize = maxSize;
	}

	/**
	 * Counts pixels, so all limits are in pixels: a 100x50 bitmap counts 5000.
	 */
	private int sizeOf(Bitmap bmp){
		return bmp.getWidth() * bmp.getHeight();
	}
	
	private void trimToSize(){
		
		if(currentSize > maxSize){
		
			for (Iterator<Map.Entry<String, Bitmap>> it = this.entrySet().iterator(); it.hasNext();) {
	        	
	            Map.Entry<String, Bitmap> entry = it.next();
	            currentSize -= sizeOf(entry.getValue());
	            it.remove();
	            
	            if(currentSize <= maxSize){
	            	break;
	            }
	            
	        }
			
		}
		
	}
	
	@Override
	public void clear(){
		super.clear();		
		currentSize = 0;
	}
	
	@Override
	public Bitmap put(String key, Bitmap bmp){
		
		Bitmap result = null;
		
		int added = sizeOf(bmp);
		// Oversized bitmaps are not stored and null is returned.
		if(added <= maxItemSize){
			
			// Counted before super.put because removeEldestEntry runs inside it.
			currentSize += added;
			
			result = super.put(key, bmp);
			
			if(result != null){
				currentSize -= sizeOf(result);
			}
			
		}
		
		return result;
		
	}
	
	@Override
	public Bitmap remove(Object obj){
		
		Bitmap result = super.remove(obj);
		if(result != null){
			currentSize -= sizeOf(result);
		}
		
		return result;
		
	}
	
	// Eviction is done by hand here, so the map itself never drops the eldest entry.
	@Override
	public boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest){
		
		if(currentSize > maxSize || size() > maxEntries){
			remove(eldest.getKey());		
		}
		
		trimToSize();
		
		return false;
		
	}

}
