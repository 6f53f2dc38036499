/*
 * Groups int constants, one per named string entry, numbered consecutively from 0x7F060000 to
 * 0x7F06000A. As static final ints they are compile-time constants that callers can pass wherever
 * an int identifier is expected.
 */
package com.evbefen.fyio;

public final class StringIds {
    public static final int capture                           = 0x7F060000;
    public static final int capture_aborted_heather           = 0x7F060001;
    public static final int device_detected                   = 0x7F060002;
    public static final int device_disconnected               = 0x7F060003;
    public static final int eye_qualified_heather             = 0x7F060004;
    public static final int keepmoving                        = 0x7F060005;
    public static final int move_eye_closer_heather           = 0x7F060006;
    public static final int move_eye_farther_heather          = 0x7F060007;
    public static final int move_eye_heather                  = 0x7F060008;
    public static final int no_eye_detected_heather           = 0x7F060009;
    public static final int no_eye_qualified_heather          = 0x7F06000A;
}
