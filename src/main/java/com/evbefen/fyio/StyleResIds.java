package com.evbefen.fyio;

/**
 * Style resources IDs.
 */
public final class StyleResIds {
	
}
