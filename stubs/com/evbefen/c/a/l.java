/*
 * Stand-in for the iris SDK's licence record com.evbefen.c.a.l (the maker's, not served).
 * It only keeps what it is given; the stand-in SDK checks no licence.
 */
package com.evbefen.c.a;

public class l {
    int type;
    String key;

    public l() {
    }

    public void a(int type) {
        this.type = type;
    }

    public void a(String key) {
        this.key = key;
    }
}
