/*
 * Stand-in for the iris SDK's result code com.evbefen.c.a.ah (the maker's, not served).
 * intValue() and c() both give the code: 0 ok, otherwise an IDDK code as listed in
 * IrisDeviceManager.getErrorName.
 */
package com.evbefen.c.a;

public class ah {
    private final int code;

    public ah() {
        this(0);
    }

    public ah(int code) {
        this.code = code;
    }

    public int intValue() {
        return code;
    }

    public int c() {
        return code;
    }
}
