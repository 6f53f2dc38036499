/*
 * Two int identifiers share the high half 0x7f09, and the name listed first holds the larger low
 * half, 1.
 */
package com.evbefen.fyio.resources;

public final class IntegerIds {
    public static final int iriapplock_lv_count = 0x7f090001;
    public static final int iriprotectit_lv_count = 0x7f090000;
}
