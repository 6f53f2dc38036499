/*
 * Stand-in for the iris SDK's result quality (the maker's SDK, not served): the two quality
 * values, 0 to 100, of the frame a capture kept, as the result-quality call fills them in. The
 * first comes from the contrast between pupil and iris, the second from the size of the dark
 * pupil in the frame. Callers read the pair under several names, all given here: first/second =
 * getToolkitQuality/getTemplateQuality, getFirstValue/getSecondValue, getX/getY,
 * getPrimaryKey/getSecondaryKey, getScore/getQuality, getContourSize/getConfidence,
 * getWidth/getHeight, getSharpness/getQuality.
 */
package com.evbefen.sdk.model;

public class CaptureResult {
    private final byte first;
    private final byte second;

    public CaptureResult(byte first, byte second) {
        this.first = first;
        this.second = second;
    }

    public byte getToolkitQuality() {
        return first;
    }

    public byte getTemplateQuality() {
        return second;
    }

    public byte getFirstValue() {
        return first;
    }

    public byte getSecondValue() {
        return second;
    }

    public byte getX() {
        return first;
    }

    public byte getY() {
        return second;
    }

    public byte getPrimaryKey() {
        return first;
    }

    public byte getSecondaryKey() {
        return second;
    }

    public byte getScore() {
        return first;
    }

    public byte getQuality() {
        return second;
    }

    public byte getContourSize() {
        return first;
    }

    public byte getConfidence() {
        return second;
    }

    public byte getWidth() {
        return first;
    }

    public byte getHeight() {
        return second;
    }

    public byte getSharpness() {
        return first;
    }
}
