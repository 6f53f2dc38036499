/*
 * Eleven string identifiers share the high half 0x7f06; the names appear in ASCII order, and their
 * values rise by one along it, from capture at 0x7f060000 to no_eye_qualified_heather at
 * 0x7f06000a.
 */
package com.evbefen.fyio.resources;

public final class StringIds {
    public static final int capture = 0x7f060000;
    public static final int capture_aborted_heather = 0x7f060001;
    public static final int device_detected = 0x7f060002;
    public static final int device_disconnected = 0x7f060003;
    public static final int eye_qualified_heather = 0x7f060004;
    public static final int keepmoving = 0x7f060005;
    public static final int move_eye_closer_heather = 0x7f060006;
    public static final int move_eye_farther_heather = 0x7f060007;
    public static final int move_eye_heather = 0x7f060008;
    public static final int no_eye_detected_heather = 0x7f060009;
    public static final int no_eye_qualified_heather = 0x7f06000a;
}
