/*
 * Five int constants taking 2131558400 to 2131558404 once each, declared out of numeric order.
 */
package com.evbefen.fyio;

public final class MenuIds {
	public static final int devicelock_menu = 2131558400;
	public static final int iriprotectit_activity_main = 2131558404;
	public static final int irilockapp_menu= 2131558403;

	public static final int fyio_main_menu = 2131558401;
	public static final int fyio_setting_menu = 2131558402;
}
