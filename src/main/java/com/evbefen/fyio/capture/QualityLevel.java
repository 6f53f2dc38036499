/*
 * Quality grades returned by QualityChecker's size checks and used for messages.
 */
package com.evbefen.fyio.capture;

public enum QualityLevel {
		
	ACCEPT,
	WARNING,
	REJECT
}
