/*
 * Stand-in for the iris SDK's option value com.evbefen.c.a.ac (the maker's, not served).
 */
package com.evbefen.c.a;

public class ac {
    final int value;

    public ac(int value) {
        this.value = value;
    }
}
