/*
 * Holds shared string constants: a USB permission broadcast action and the app name.
 */
package com.evbefen.fyio;

/**
 * @hide
 */
public class AppConstants {
	public static final String USB_PERMISSION_ACTION = 
			"com.evbefen.foryouririsonly.USB_PERMISSION";
	public static final String APP_NAME = "ForYourIrisOnly";
}
