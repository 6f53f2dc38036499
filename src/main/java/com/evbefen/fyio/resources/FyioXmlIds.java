/*
 * Maps XML resource names to integer ids. fyio_device_admin here has a different value from the
 * string constant of the same name.
 */
package com.evbefen.fyio.resources;

/** Generated ids of the xml resources. */
public final class FyioXmlIds {

	public static final int device_filter = 2131034112;

	public static final int devicelock_settings = 2131034113;

	public static final int fyio_device_admin = 2131034114;

	public static final int irilockapp_settings = 2131034116;

	public static final int iriprotectit_settings = 2131034117;

	public static final int fyio_settings = 2131034115;

}
