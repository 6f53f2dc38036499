/*
 * Enumerates the four status values a capture can be labelled with.
 */
package com.evbefen.fyio.capture;

public enum CaptureStatus {
    LOW_QUALITY,
    OK,
    WARNING,
    NO_QUALIFIED_FRAME;
}
