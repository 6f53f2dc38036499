/*
 * Static helpers for the vault screens. They size grid items from display width and xdpi, make
 * random hex ids, read a folder's readme.txt, turn database rows into VaultImage objects, and copy
 * files.
 */
package com.evbefen.vault;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class VaultUtils {
	/**
	 * Returns an item width in pixels, not a count. One unit is xdpi/160, and for i columns, i-1
	 * one-unit gaps are subtracted before dividing. With width 1080 and xdpi 480 (unit 3, limit
	 * 360): i=2 gives 538, which is too wide; i=3 gives (1080-6)/3 = 358, which is returned. The
	 * result is 0 only if 19 columns are still too wide.
	 */
	public static int getColumnCount(Context context) {
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int displayWidth = size.x;
		int displayHeight = size.y;
		int itemWidth;
		
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();

		// returns the item width of the first column count whose items are no wider than 120 dp
		for (int i = 2; i < 20; i++) {
			itemWidth = (int)((displayWidth - metrics.xdpi / 160.0f * (i - 1)) / i);
			if (itemWidth <= metrics.xdpi / 160.0f * 120.0f) {
				return itemWidth;
			}
		}
		
		itemWidth = 0;
		return itemWidth;
	}
	
	/**
	 * Only column counts 1 and 2 are handled; any other count returns 0. With width 1080 and xdpi
	 * 480, count 2 gives (1080-12)/5 = 213 and count 1 gives (1080-6)/3 = 358. Display size and
	 * densities are printed to stdout.
	 */
	public static int getItemWidth(Context context, int columnCount) {
		int itemWidth = 0;

		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);

		int displayWidth = size.x;
		int displayHeight = size.y;
		System.out.println("width: " + displayWidth);
		System.out.println("height: " + displayHeight);
		
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int pixelsPerInch = metrics.densityDpi;
		float precisePixelsPerInchX = metrics.xdpi;
		float precisePixelsPerInchY = metrics.ydpi;
		System.out.println("PPI: " + pixelsPerInch);
		System.out.println("PPI.x: " + precisePixelsPerInchX);
		System.out.println("PPI.y: " + precisePixelsPerInchY);

		if (columnCount == 2) {
			itemWidth = (int)((displayWidth - precisePixelsPerInchX / 160.0f * 4.0f) / 5.0f);
		}
		else if (columnCount == 1) {
			itemWidth = (int)((displayWidth - precisePixelsPerInchX / 160.0f * 2.0f) / 3.0f);			
		}

		return itemWidth;
	}

	/**
	 * Gives 32 lowercase hex digits from a random UUID with its hyphens removed.
	 */
	public static String randomHexId() {
		String randomId = UUID.randomUUID().toString();
	    randomId = randomId.replaceAll("-", "");
	    
	    return randomId;
	}
	
	/**
	 * Works the same way as FileMoveTask.readReadmeFile: it appends 100-char chunks in the default
	 * charset.
	 */
	public static String readReadmeText(String folderPath) throws IOException {
		FileInputStream stream = new FileInputStream(folderPath + "/readme.txt");
		InputStreamReader streamReader = new InputStreamReader(stream);
		String readText = "";
		char[] charBuffer = new char[100];
		int charsRead = 0;

		while ((charsRead = streamReader.read(charBuffer)) > 0) {
			String readString = String.copyValueOf(charBuffer, 0, charsRead);
			readText += readString;
		}

		streamReader.close();
		
		return readText;
	}	

	/**
	 * Fields map across names: imageName comes from getImageNameReal, bucketPath from
	 * getImagePathReal and folderName from getImageName. An empty folder gives an empty list.
	 */
	public static List loadFolderItems(String folderName, Context activityContext) {
		List resultList = new ArrayList();
		List folderItems = VaultDatabase.getItemsInFolder(activityContext, folderName);

		for (int i = 0; i < folderItems.size(); i++) {
			VaultImage image = new VaultImage();
			image.setImageName(((VaultItem) folderItems.get(i)).getImageNameReal());
			image.setImagePath(((VaultItem) folderItems.get(i)).getImagePath());
			image.setBucketPath(((VaultItem) folderItems.get(i)).getImagePathReal());
			image.setFolderName(((VaultItem) folderItems.get(i)).getImageName());

			resultList.add(image);
		}

		return resultList;
	}

	/**
	 * Matches FileMoveTask.copyFile: the input is closed if the target cannot be opened, then a
	 * single transferTo call copies the whole source.
	 */
	public static void copyFile(File sourceFile, File targetFile) throws IOException {
	    FileInputStream inputStream = new FileInputStream(sourceFile);
	    FileOutputStream outputStream;
	    try {
	        outputStream = new FileOutputStream(targetFile);
	    } catch (IOException e) {
	        inputStream.close();
	        throw e;
	    }
	    FileChannel inChannel = inputStream.getChannel();
	    FileChannel outChannel = outputStream.getChannel();
	    
	    try {	        
	        inChannel.transferTo(0, inChannel.size(), outChannel);
	    } finally {	    	
	        if (inputStream != null) {
	            inputStream.close();
	        }

	        if (outputStream != null) {
	            outputStream.close();
	        }

	        if (inChannel != null) {
	            inChannel.close();
	        }
	        
	        if (outChannel != null) {
	            outChannel.close();
	        }
	    }	    
	}	
}
