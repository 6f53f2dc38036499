/*
 * Stand-in for the iris SDK's capture stream state com.evbefen.c.a.i (the maker's, not served).
 * c() is the status the device library sets with each live frame: 1 capturing with no eye in
 * view, 2 eye detected, 3 capture finished, 5 capture aborted.
 */
package com.evbefen.c.a;

public class i {
    private int status;

    public i(int status) {
        this.status = status;
    }

    public int c() {
        return status;
    }

    void a(int status) {
        this.status = status;
    }
}
