/*
 * Stand-in for the iris SDK's template buffer com.evbefen.c.a.n (the maker's, not served).
 * a() gives the template bytes the device library filled in or the caller set.
 */
package com.evbefen.c.a;

public class n {
    protected byte[] data;

    public n() {
    }

    public byte[] a() {
        return data;
    }
}
