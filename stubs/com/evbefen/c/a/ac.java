/*
 * Stand-in for the iris SDK's option value com.evbefen.c.a.ac (the maker's, not served).
 */
package com.evbefen.c.a;

public class ac {
    public ac(int value) {
    }
}
