/*
 * Two named int constants, 2131296256 and 2131296257, inlined into reading classes.
 */
package com.evbefen.fyio;

public final class IntegerIds {
	public static final int iriapplock_lv_count = 2131296257;
	public static final int iriprotectit_lv_count = 2131296256;
}
