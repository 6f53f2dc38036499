/*
 * Collects up to three capture candidates for enrollment and reports a refusal through negative
 * error codes; getErrorMessage turns a code into a localized string. addCandidate validates a
 * candidate and checks its quality and sharpness. It can then ask IrisDeviceManager.identify
 * whether the iris already matches a user. Last, it scores the candidate against each stored one
 * through IrisDeviceManager, counting matches at or below MATCH_THRESHOLD in state and recording
 * the lowest score and its index. getBestCandidate reads those values after the most recent add,
 * and reset clears the list and counters.
 */
package com.evbefen.fyio.matching;

import android.content.Context;

import com.evbefen.sdk.model.CaptureResult;
import com.evbefen.sdk.model.IrisMatchResult;
import com.evbefen.fyio.StringResources;
import com.evbefen.fyio.capture.IrisDeviceManager;
import com.evbefen.fyio.capture.MatchResult;
import com.evbefen.fyio.capture.MatchResult2;

import java.util.ArrayList;
import java.util.List;

public class EnrollmentSession {

    /**
     * Also the state value that means no stored candidate matched.
     */
    public static final int SUCCESS = 0;

    public static final int ERR_RESULT_QUALITY = -1;

    public static final int ERR_NOT_QUALIFIED = -2;

    public static final int ERR_MAX_CAPACITY = -3;

    public static final int ERR_INVALID_CANDIDATE = -4;

    public static final int ERR_COMPARE_11 = -5;

    public static final int ERR_DUPLICATED = -6;

    public static final int MAX_CANDIDATES = 3;

    /**
     * A score at or below this counts as a match, and a lower score is treated as closer.
     */
    public static final double MATCH_THRESHOLD = 1.0;

    public static final double RELAXED_THRESHOLD = 1.1;

    public static final double STRICT_THRESHOLD = 0.8;

    public static final int MIN_IRIS_QUALITY = 60;

    public static final int MIN_IRIS_SHARPNESS = 60;

    public static final boolean DUPLICATE_CHECK_ENABLED = true;

    public static final int MAX_ENROLL_COUNT = 8;

    private boolean complete;

    /**
     * Returns an empty string for SUCCESS or for any code not listed below.
     */
    public static String getErrorMessage(int error, Context context) {
        String msg = "";

        switch (error) {
        case ERR_RESULT_QUALITY:
            msg = context.getResources().getString(StringResources.err_unable_get_result_quality);
            break;
        case ERR_NOT_QUALIFIED:
            msg = context.getResources().getString(StringResources.err_not_qualified_candidate);
            break;
        case ERR_MAX_CAPACITY:
            msg = context.getResources().getString(StringResources.err_max_capacity);
            break;
        case ERR_INVALID_CANDIDATE:
            msg = context.getResources().getString(StringResources.err_invalid_candidate);
            break;
        case ERR_COMPARE_11:
            msg = context.getResources().getString(StringResources.err_compare_11);
            break;
        case ERR_DUPLICATED:
            msg = context.getResources().getString(StringResources.err_duplicated);
            break;
        }

        return msg;
    }

    private List candidates = new ArrayList();

    private int state;

    private IrisMatchResult bestScore;

    private int bestIndex;

    /**
     * Checks run in order: a null field wins over a full list, and a full list wins over low
     * quality. No candidate is stored on any error return. Example: with two stored candidates
     * scoring 0.9 and 0.5, state becomes 2, bestScore 0.5 and bestIndex 1, and the new candidate
     * is appended at index 2.
     */
    public int addCandidate(Candidate candidate, boolean enrollmentCheck) {
        if (candidate == null || candidate.getTemplate() == null || candidate.getImage() == null
                || candidate.getQuality() == null) {
            return ERR_INVALID_CANDIDATE;
        }

        // Three stored candidates fill the session; only reset empties it.
        if (candidates.size() == MAX_CANDIDATES) {
            return ERR_MAX_CAPACITY;
        }

        CaptureResult log2 = candidate.getQuality();
        // Both values must reach 60; for example, quality 75 with sharpness 59 is refused.
        if (log2.getQuality() < MIN_IRIS_QUALITY
                || log2.getSharpness() < MIN_IRIS_SHARPNESS) {
            return ERR_NOT_QUALIFIED;
        }
        
        //check if iris has already registered as user
        if (enrollmentCheck) {
            // A MATCHED or UNCERTAIN result from IrisDeviceManager.identify refuses the candidate
            // as duplicated.
            MatchResult match = IrisDeviceManager.identify();
            if (match.getResult() == MatchResult2.MATCHED || match.getResult() == MatchResult2.UNCERTAIN) {
                return ERR_DUPLICATED;
            }
        }

        // State restarts at 0 on each add, so it counts matches against the current list only. The
        // starting 4.0 lies above MATCH_THRESHOLD, so the first match always replaces it.
        setState(SUCCESS);
        int result = SUCCESS;
        bestScore = new IrisMatchResult(4.0);
        bestIndex = -1;

        // count stored candidates that match the new one and remember the closest match
        for (int i = 0; i < candidates.size(); i++) {
            Candidate storedCandidate = (Candidate) candidates.get(i);

            IrisMatchResult score = new IrisMatchResult();
            // A non-zero return ends with ERR_COMPARE_11 before the candidate is added, leaving
            // state and the best values partly updated.
            if (IrisDeviceManager.storeTemplate(storedCandidate.getImage(), score) != 0) {
                return ERR_COMPARE_11;
            }

            if (score.getScore() <= MATCH_THRESHOLD) {
                setState(getState() + 1);

                // Strict less-than keeps the earliest index on a tie.
                if (score.getScore() < bestScore.getScore()) {
                    bestScore = score;
                    bestIndex = i;
                }
            }
        }

        // Added after the loop, so it is never compared with itself and becomes the last element
        // that getBestCandidate reads as the newest.
        candidates.add(candidate);

        return result;
    }

    /**
     * Reads the state left by the last addCandidate. A state of 0 gives null. A state of 2 returns
     * the third stored candidate, but only when the list is full. Any other count compares the
     * closest earlier match with the newest one by quality, then by sharpness, with ties going to
     * the earlier one. Example: old 80/70 against new 80/65 keeps the old candidate.
     */
    public Candidate getBestCandidate() {
        Candidate bestCandidate = null;

        if (state == 0) {
            return bestCandidate;
        }

        if (state == 2) {
            if (candidates.size() == MAX_CANDIDATES) {
                bestCandidate = (Candidate) candidates.get(2);
            }
            return bestCandidate;
        }

        // bestIndex -1 means nothing matched; an index at the last element would compare the
        // newest candidate with itself.
        if (bestIndex == -1 || bestIndex == candidates.size() - 1) {
            return bestCandidate;
        }

        Candidate newCandidate = (Candidate) candidates.get(candidates.size() - 1);
        Candidate oldCandidate = (Candidate) candidates.get(bestIndex);

        if (oldCandidate.getQuality().getQuality() > newCandidate.getQuality().getQuality()
                || (oldCandidate.getQuality().getQuality() == newCandidate.getQuality().getQuality() && oldCandidate
                        .getQuality().getSharpness() >= newCandidate.getQuality().getSharpness())) {
            bestCandidate = oldCandidate;
        } else {
            bestCandidate = newCandidate;
        }

        return bestCandidate;
    }

    /**
     * bestScore is left as is, because addCandidate sets it again before the next comparison.
     */
    public void reset() {
        candidates.clear();
        state = 0;
        bestIndex = -1;
    }

    public int getState() {
        return state;
    }

    public boolean isComplete() {
        return complete;
    }

    public void setState(int state) {
        this.state = state;
    }

}
