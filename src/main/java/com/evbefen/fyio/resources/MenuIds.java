/*
 * Five menu identifiers share the high half 0x7f0d and are valued 0 to 4 in the ASCII order of
 * their names.
 */
package com.evbefen.fyio.resources;

public final class MenuIds {
    public static final int devicelock_menu = 0x7f0d0000;
    public static final int fyio_main_menu = 0x7f0d0001;
    public static final int fyio_setting_menu = 0x7f0d0002;
    public static final int irilockapp_menu = 0x7f0d0003;
    /**
     * Shares its name with a LayoutIds constant, but the values differ: 0x7f0d0004 here,
     * 0x7f03002d there.
     */
    public static final int iriprotectit_activity_main = 0x7f0d0004;
}
