/*
 * Stand-in for the Google Play Licensing library (LVL) class of the same name, which is not
 * served. The licence server it belongs to ALWAYS refuses (see LicenseChecker), so nothing is
 * ever cached and nothing is obfuscated.
 * Only the members this app uses.
 */
package com.google.android.vending.licensing;

public class AESObfuscator {

    public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
    }
}
