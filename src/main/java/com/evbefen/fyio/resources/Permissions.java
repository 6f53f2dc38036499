/*
 * One String constant holding the Android SET_TIME permission name.
 */
package com.evbefen.fyio.resources;

public final class Permissions {
	
	public static final String setTimePermission = "android.permission.SET_TIME";
	
	
}
