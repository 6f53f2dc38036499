/*
 * Stand-in for the iris SDK's option value com.evbefen.c.a.t (the maker's, not served).
 */
package com.evbefen.c.a;

public class t {
    public t(int value) {
    }
}
