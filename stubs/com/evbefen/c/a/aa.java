/*
 * Stand-in for the iris SDK's out-info record com.evbefen.c.a.aa (the maker's, not served).
 * IrisDeviceManager only creates it and passes it along; the stand-in fills nothing in.
 */
package com.evbefen.c.a;

public class aa {
    public aa() {
    }
}
