/*
 * Holds the outcome of identify: a MatchResult2 that defaults to UNMATCHED, plus the matched id,
 * which stays empty unless set.
 */
package com.evbefen.fyio.capture;

public class MatchResult
{
    private MatchResult2 result = MatchResult2.UNMATCHED;
    private String matchedId = "";

    public MatchResult2 getResult() {
        return result;
    }

    public void setResult(MatchResult2 result) {
        this.result = result;
    }

    public void setMatchedId(String id) {
        this.matchedId = id;
    }

    public String getMatchedId() {
        return matchedId;
    }
}
