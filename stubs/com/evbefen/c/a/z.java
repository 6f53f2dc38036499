/*
 * Stand-in for the iris SDK's option value com.evbefen.c.a.z (the maker's, not served).
 */
package com.evbefen.c.a;

public class z {
    public z(int value) {
    }
}
