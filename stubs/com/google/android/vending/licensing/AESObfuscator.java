/*
 * Stand-in for the Google Play Licensing library (LVL) class of the same name, which is not
 * served. The licence server it belongs to ALWAYS refuses (see LicenseChecker), so nothing is
 * ever cached and nothing is obfuscated; it only keeps what it is given.
 * Only the members this app uses.
 */
package com.google.android.vending.licensing;

/**
 * Obfuscates the policy's cached values with a key derived from salt, app id and device id.
 */
public class AESObfuscator {
    private final byte[] salt;
    private final String applicationId;
    private final String deviceId;

    public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
        this.salt = salt;
        this.applicationId = applicationId;
        this.deviceId = deviceId;
    }
}
