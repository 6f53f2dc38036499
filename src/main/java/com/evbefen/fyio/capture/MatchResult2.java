/*
 * Three-way outcome that QualityChecker.toMatchResult derives from a score.
 */
package com.evbefen.fyio.capture;

public enum MatchResult2 {
	
	MATCHED,
	UNMATCHED,
	UNCERTAIN
	
}
