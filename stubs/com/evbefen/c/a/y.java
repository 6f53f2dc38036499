/*
 * Stand-in for the iris SDK's option value com.evbefen.c.a.y (the maker's, not served).
 */
package com.evbefen.c.a;

public class y {
    public y(int value) {
    }
}
