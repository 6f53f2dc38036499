/*
 * Stand-in for the Google Play Licensing library (LVL) interface of the same name, which is not
 * served. The licence server it stands for ALWAYS refuses (see LicenseChecker).
 * Only the members this app uses.
 */
package com.google.android.vending.licensing;

/**
 * Decides on access from the licence server's responses.
 */
public interface Policy {

    /**
     * The server says the user is not licensed to use the app (LVL value 0x0231).
     */
    public static final int NOT_LICENSED = 0x0231;
}
