/*
 * Static helpers that set an Activity's requested screen orientation. applyDefaultOrientation
 * chooses landscape for large or extra-large screens and portrait for the rest.
 * lockToDisplayRotation and lockToCurrentOrientation both pin the orientation shown now, including
 * the reverse variants, from the display rotation. The first one compares the display's width and
 * height, and the second reads the configuration's orientation. unlockOrientation gives the choice
 * back to the system.
 */
package com.evbefen.fyio.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

public class OrientationUtils {

	public static void applyDefaultOrientation(Activity activity) {
		// Lock tablets to landscape and phones to portrait.
		if (isTablet(activity)) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}
	
	public static boolean isTablet(Context context) {
		// Large and extra-large screen layouts count as tablets.
		return (context.getResources().getConfiguration().screenLayout
				   & Configuration.SCREENLAYOUT_SIZE_MASK)
			   >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}	
	
	@SuppressLint("NewApi")
	public static void lockToDisplayRotation(Activity activity) {
		int requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

		Display display = activity.getWindowManager().getDefaultDisplay();
		int rotation = display.getRotation();
		int height;
		int width;
		// Display.getSize is used only from HONEYCOMB_MR2 on, and older versions fall back to
		// getHeight and getWidth.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
			height = display.getHeight();
			width = display.getWidth();
		} else {
			Point size = new Point();
			display.getSize(size);
			height = size.y;
			width = size.x;
		}
		// Rotation is measured from the device's natural orientation. For example, at ROTATION_90
		// a 1280x800 display reads as landscape, while a taller result means a naturally landscape
		// device now stands upside down in portrait.
		switch (rotation) {
		case Surface.ROTATION_90:
			if (width > height)
				requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
			else
				requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
			break;
		case Surface.ROTATION_180:
			if (height > width)
				requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
			else
				requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
			break;
		case Surface.ROTATION_270:
			if (width > height)
				requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
			else
				requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
			break;
		// Covers ROTATION_0, where the taller side alone decides between portrait and landscape.
		default:
			if (height > width)
				requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
			else
				requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
		}

		activity.setRequestedOrientation(requestedOrientation);
	}

	public static void unlockOrientation(Activity activity) {
		// UNSPECIFIED lets the system choose the orientation again, undoing either lock.
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
	}

	public static void lockToCurrentOrientation(Activity activity) {
		int orientation;

		WindowManager wm = (WindowManager) activity
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		int rotation = display.getRotation();
		// The configuration already says portrait or landscape, so the rotation only decides
		// between the normal and reverse variant.
		int current_orientation = activity.getResources().getConfiguration().orientation;

		switch (current_orientation) {
		case Configuration.ORIENTATION_LANDSCAPE:
			// In landscape, rotations 0 and 90 keep normal landscape, and 180 or 270 mean the
			// device is turned the other way.
			if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_90) {
				orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
			} else {
			    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
			}

		    break;
		case Configuration.ORIENTATION_PORTRAIT:
			// In portrait, rotations 0 and 270 keep normal portrait, and 90 or 180 give reverse
			// portrait.
			if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_270) {
				orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
			} else {
				orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
			}

		    break;
		default:
		    // Any other configuration value, such as undefined or square, falls back to landscape.
		    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
		    break;
		}

		activity.setRequestedOrientation(orientation);

		return;
	}
}
