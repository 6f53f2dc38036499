/*
 * Stand-in for the iris SDK's device options com.evbefen.c.a.o (the maker's, not served):
 * one option byte, read from and written to the opened device.
 */
package com.evbefen.c.a;

public class o {
    byte option;

    public o() {
    }

    public void c(byte option) {
        this.option = option;
    }
}
