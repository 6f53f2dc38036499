/*
 * Grades a width and height against size thresholds and turns a float score into a three-way match
 * result. It also orders capture results by key and picks the user message for a quality level in
 * each match mode. The methods share only the constants below and keep no instance state, so one
 * instance can serve any caller.
 */
package com.evbefen.fyio.capture;

import android.content.Context;

import com.evbefen.sdk.model.CaptureResult;
import com.evbefen.fyio.StringResources;

public class QualityChecker {
	
	public static final int ACCEPT_HEIGHT = 70;
	public static final int ACCEPT_WIDTH = 70;
	public static final int WARNING_HEIGHT = 50;
	public static final int WARNING_WIDTH = 50;
	public static final int REJECT_HEIGHT = 30;
	public static final int REJECT_WIDTH = 30;
	
	/**
	 * Score bands used by toMatchResult and isValidScore: at most 1.0 is a match, above 1.1 is
	 * not, and anything in between is uncertain.
	 */
	public static final float MATCH_SCORE = 1.0f;
	public static final float UNMATCH_SCORE_LIMIT = 1.1f;
	public static final float UNCERTAIN_SCORE_LIMIT = 1.1f;
	


	/**
	 * ACCEPT gives a fixed English text in every mode, while WARNING and REJECT read a
	 * mode-specific string resource. A null mode or level matches no branch and yields the empty
	 * string.
	 */
	public static String getQualityMessage(Context context, MatchMode mode, QualityLevel quality) {
		if(mode == MatchMode.ENROLL) {			
			if(quality == QualityLevel.ACCEPT) {
				return "Good quality";
			} else if(quality == QualityLevel.WARNING) {
				return context.getResources().getString(StringResources.quality_warning_enroll);
			} else if(quality == QualityLevel.REJECT) {
				return context.getResources().getString(StringResources.quality_reject_enroll);
			}
		} else if(mode == MatchMode.VERIFY){
			if(quality == QualityLevel.ACCEPT) {
				return "Good quality";
			} else if(quality == QualityLevel.WARNING) {
				return context.getResources().getString(StringResources.quality_warning_verify);
			} else if(quality == QualityLevel.REJECT) {
				return context.getResources().getString(StringResources.quality_reject_verify);
			}
		} else if(mode == MatchMode.IDENTIFY) {
			if(quality == QualityLevel.ACCEPT) {
				return "Good quality";
			} else if(quality == QualityLevel.WARNING) {
				return context.getResources().getString(StringResources.quality_warning_identify);
			} else if(quality == QualityLevel.REJECT) {
				return context.getResources().getString(StringResources.quality_reject_identify);
			}
		}
		return "";
	}

	/**
	 * Width must exceed 70 and height exceed 50 for ACCEPT, and both above 50 gives WARNING.
	 * Anything else is REJECT, including zero or negative sizes. Example: 80x60 is ACCEPT, 60x60
	 * is WARNING and 80x40 is REJECT.
	 */
	public QualityLevel getQualityLevel(int width, int height) {
		
		if(!(width > 0 && height > 0)) {
			return QualityLevel.REJECT;
		}
		
		if(width > ACCEPT_WIDTH && height > WARNING_HEIGHT) {
			return QualityLevel.ACCEPT;
		} else if(width > WARNING_WIDTH && height > WARNING_HEIGHT) {
			return QualityLevel.WARNING;
		} else {
			return QualityLevel.REJECT;
		}
	}
	
	/**
	 * Two-level variant that never returns WARNING: both sides must exceed 30, so 40x35 is ACCEPT
	 * and 40x30 is REJECT.
	 */
	public QualityLevel getStrictQualityLevel(int width, int height) {
		
		if(!(width > 0 && height > 0)) {
			return QualityLevel.REJECT;
		}		
		if(width > REJECT_WIDTH && height > REJECT_HEIGHT) {
			return QualityLevel.ACCEPT;
		} else {
			return QualityLevel.REJECT;
		}
	}
	
	/**
	 * Valid means 0 < score <= 1.1, which is exactly the band that toMatchResult maps to MATCHED
	 * or UNCERTAIN.
	 */
	public boolean isValidScore(float score) {
		
		if(score <= 0) {
			return false;
		}
		
		if(score <= UNMATCH_SCORE_LIMIT) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * Orders by primary key and then by secondary key, returning 1, -1 or 0 as a Comparator would.
	 * Both arguments must be non-null.
	 */
	public static int compare(CaptureResult template1, CaptureResult template2) {
		int result = 0;
		
		if(template1.getPrimaryKey() > template2.getPrimaryKey()) {
			result = 1;
		} else if (template1.getPrimaryKey() < template2.getPrimaryKey()) {
			result = -1;
		} else {
			if(template1.getSecondaryKey() > template2.getSecondaryKey()) {
				result = 1;
			} else if(template1.getSecondaryKey() < template2.getSecondaryKey()) {
				result = -1;
			} else {
				result = 0;
			}
		}
		
		return result;
	}
	
	/**
	 * Traces: 0.8 gives MATCHED, 1.05 gives UNCERTAIN, and both 1.2 and any score at or below zero
	 * give UNMATCHED.
	 */
	public MatchResult2 toMatchResult(float score) {
	
		if(score <= 0) {
			return MatchResult2.UNMATCHED;
		}
		
		if(score <= MATCH_SCORE) {
			return MatchResult2.MATCHED;
		} else if(score > UNMATCH_SCORE_LIMIT) {
			return MatchResult2.UNMATCHED;
		} else {
			return MatchResult2.UNCERTAIN;
		}	
		
	}

}
