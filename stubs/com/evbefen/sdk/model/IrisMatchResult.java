/*
 * Stand-in for the iris SDK's 1:1 comparison result (the maker's SDK, not served). It is the
 * SDK's result holder com.evbefen.c.a.v, which the stand-in device library fills with the
 * distance between a stored template and the current capture: lower is closer, 1.0 or less is
 * a match for QualityChecker.
 */
package com.evbefen.sdk.model;

import com.evbefen.c.a.v;

public class IrisMatchResult extends v {

    public IrisMatchResult() {
    }

    public IrisMatchResult(double score) {
        this.score = (float) score;
    }

    public float getScore() {
        return score;
    }
}
