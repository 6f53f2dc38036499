/*
 * Decodes image files from one directory into small bitmaps on a background thread. It stores them
 * in a static map of soft references keyed by full path, which every loader shares. A caller
 * constructs it with the target size, calls configure with the names, directory and handler, then
 * starts it. run decodes uncached images and, unless cancelled, posts a BitmapLoadedNotifier to
 * the handler at the end. The static lookups let UI code read the cache, and a reference the
 * collector has cleared counts as not cached.
 */
package com.evbefen.fyio.iriprotectit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class BitmapLoaderThread extends Thread {
	private ArrayList fileNames;
	private String directory;
	private int width;
	private int height;
	private Context context;
	Handler handler;
	private volatile boolean cancelled = false;
	/**
	 * Shared by every loader and read from the UI thread while loader threads write to it; a value
	 * is a SoftReference, so memory pressure can empty an entry while its key remains.
	 */
	private static HashMap cache = new HashMap();
	SoftReference softBitmap;

	public BitmapLoaderThread(int width, int height, Context context) {
		this.height = height;
		this.width = width;
		this.context = context;
		if (cache == null) {
			cache = new HashMap();
		}
	}

	/**
	 * Decodes in two passes: the first reads only the image dimensions, and the second decodes at
	 * a power-of-two sample size. Returns null when the file cannot be opened or read.
	 */
	private Bitmap decodeSampledBitmap(File f, int reqWidth, int reqHeight) {
		BitmapFactory.Options o  = null;
		Bitmap bitmap = null;
		try {
			 o = new BitmapFactory.Options();
			 o.inJustDecodeBounds = true;
			 o.inPurgeable = true;
			 FileInputStream boundsIn = new FileInputStream(f);
			 try {
				 BitmapFactory.decodeStream(boundsIn,null,o);
			 } finally {
				 boundsIn.close();
			 }
			    
			  //Find the correct scale value. It should be the power of 2.
			 int scale = 1;
			 // Doubles while halving once more still meets both targets. For a 1000x800 image and
			 // a 52x52 target, scale goes 2, 4, 8 and stops because 800/8/2 = 50 is below 52, so
			 // the image decodes at about 125x100.
			 while(o.outWidth/scale/2>=reqWidth && 
			    o.outHeight/scale/2>=reqHeight)
			  scale*=2;

			 //Decode with inSampleSize
			 BitmapFactory.Options o2 = new BitmapFactory.Options();
			 o2.inSampleSize=scale;
			 FileInputStream in = new FileInputStream(f);
			 try {
				 bitmap = BitmapFactory.decodeStream(in, null, o2);
			 } finally {
				 in.close();
			 }
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	public static Bitmap getCachedBitmap(String fileName) {
		SoftReference softref = (SoftReference) cache.get(fileName);
		if (softref != null) {
			return (Bitmap) softref.get();
		}
		return null;
	}

	public static void clearCache() {
		cache.clear();
		cache = new HashMap();
	}

	/**
	 * Returns true only when the path has an entry whose bitmap has not been collected.
	 */
	public static boolean isCached(String fileName) {
		if (cache.containsKey(fileName)) {
			if (((SoftReference) cache.get(fileName)).get() != null) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	private boolean isImageFile(String name) {
		String type = name.substring(name.lastIndexOf(".") + 1);
		if (type.equalsIgnoreCase("png") || type.equalsIgnoreCase("jpg")
				|| type.equalsIgnoreCase("jpeg")
				|| type.equalsIgnoreCase("gif")
				|| type.equalsIgnoreCase("tiff")
				|| type.equalsIgnoreCase("tif")) {
			return true;
		}
		return false;
	}

	/**
	 * Must be called before start, because run reads the list at once. A non-null thumbnailOnly
	 * limits the run to that one name. Otherwise the names are copied and sorted, so the caller's
	 * list keeps its order.
	 */
	public void configure(ArrayList fileNames, String directory,
			Handler handler, String thumbnailOnly) {
		if (thumbnailOnly != null) {
			this.fileNames = new ArrayList();
			this.fileNames.add(thumbnailOnly);
		} else {
			this.fileNames = new ArrayList(fileNames);
			Collections.sort(this.fileNames);
		}
		this.directory = directory;
		this.handler = handler;
	}

	public void setCancelled(boolean cancel) {
		this.cancelled = cancel;
	}

	@Override
	public void run() {
		// Each step builds the path as directory plus "/" plus the name; java.io.File collapses
		// the double slash when directory is "/", so the key matches the adapter's paths.
		int s = fileNames.size();
		int count = 0;
		for (int i = 0; i < s; i++) {
			// A cancelled run resets the flag and returns without posting the notifier, so no
			// redraw follows.
			if (cancelled) {
				cancelled = false;
				fileNames = null;
				return;
			}
			File f = new File(directory + "/" + fileNames.get(i));
			if (!isCached(f.getPath())) {
				count++;
				// Every uncached entry counts, images or not, so at most 19 uncached files are
				// examined per run before it stops and notifies.
				if (count >= 20)
					break;
				if (isImageFile(f.getName())) {
					long kbs = f.length() / 1024;
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.outWidth = width;
					options.outHeight = height;
					try {
						if (kbs > 1000 && kbs < 5000) {
							softBitmap = new SoftReference(
									decodeSampledBitmap(f, width, height));
						} else if (kbs >= 5000) {
							softBitmap = new SoftReference(
									decodeSampledBitmap(f, width, height));
						} else if (kbs <= 1000) {
							softBitmap = new SoftReference(
									decodeSampledBitmap(f, width, height));
						}
						cache.put(f.getPath(), softBitmap);
					} catch (Exception e) {
						cache.put(f.getPath(), null);
					}
				}
			}
		}
		handler.post(new BitmapLoadedNotifier(this));
	}

}
