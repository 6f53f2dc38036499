package com.evbefen.fyio.capture;

import static org.junit.Assert.assertEquals;

import com.evbefen.sdk.model.CaptureResult;

import org.junit.Test;

/** The quality levels and match verdicts the enrolment and verify screens act on. */
public class QualityCheckerTest {

    private final QualityChecker checker = new QualityChecker();

    @Test
    public void qualityLevelsHaveStrictBounds() {
        assertEquals(QualityLevel.ACCEPT, checker.getQualityLevel(71, 51));
        assertEquals(QualityLevel.WARNING, checker.getQualityLevel(70, 51));
        assertEquals(QualityLevel.WARNING, checker.getQualityLevel(51, 100));
        assertEquals(QualityLevel.REJECT, checker.getQualityLevel(71, 50));
        assertEquals(QualityLevel.REJECT, checker.getQualityLevel(50, 100));
        assertEquals(QualityLevel.REJECT, checker.getQualityLevel(100, -1));

        // The practice screen's check without quality demands only more than 30 on both sides.
        assertEquals(QualityLevel.ACCEPT, checker.getStrictQualityLevel(31, 31));
        assertEquals(QualityLevel.REJECT, checker.getStrictQualityLevel(30, 100));
        assertEquals(QualityLevel.REJECT, checker.getStrictQualityLevel(100, 30));
        assertEquals(QualityLevel.REJECT, checker.getStrictQualityLevel(0, 0));
    }

    @Test
    public void matchVerdictsFollowTheDistance() {
        assertEquals(MatchResult2.MATCHED, checker.toMatchResult(0.01f));
        assertEquals(MatchResult2.MATCHED, checker.toMatchResult(1.0f));
        assertEquals(MatchResult2.UNCERTAIN, checker.toMatchResult(1.01f));
        assertEquals(MatchResult2.UNCERTAIN, checker.toMatchResult(1.1f));
        assertEquals(MatchResult2.UNMATCHED, checker.toMatchResult(1.11f));
        // No distance at all is no match.
        assertEquals(MatchResult2.UNMATCHED, checker.toMatchResult(0f));
    }

    @Test
    public void samplesAreRankedByFirstThenSecondQuality() {
        CaptureResult best = new CaptureResult((byte) 90, (byte) 40);
        assertEquals(1, QualityChecker.compare(best, new CaptureResult((byte) 80, (byte) 100)));
        assertEquals(-1, QualityChecker.compare(new CaptureResult((byte) 90, (byte) 30), best));
        assertEquals(1, QualityChecker.compare(best, new CaptureResult((byte) 90, (byte) 30)));
        assertEquals(0, QualityChecker.compare(best, new CaptureResult((byte) 90, (byte) 40)));
    }
}
