/*
 * Stand-in for the iris SDK's licence record com.evbefen.c.a.l (the maker's, not served).
 * It takes what it is given and keeps nothing; the stand-in SDK checks no licence.
 */
package com.evbefen.c.a;

public class l {
    public l() {
    }

    public void a(int type) {
    }

    public void a(String key) {
    }
}
