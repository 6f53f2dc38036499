/*
 * Operation kinds; QualityChecker.getQualityMessage picks its messages per mode.
 */
package com.evbefen.fyio.capture;

public enum MatchMode {
	ENROLL,
	VERIFY,
	IDENTIFY
}
