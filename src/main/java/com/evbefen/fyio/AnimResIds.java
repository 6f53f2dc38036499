/*
 * Re-exports the four slide animation resource IDs from R as constants under one final class.
 */
package com.evbefen.fyio;

/**
 * Anim resources IDs.
 */
public final class AnimResIds {
	
	public static final int slide_in_left = R.anim.slide_in_left;
	public static final int slide_in_right = R.anim.slide_in_right;
	public static final int slide_out_left = R.anim.slide_out_left;
	public static final int slide_out_right = R.anim.slide_out_right;

}
