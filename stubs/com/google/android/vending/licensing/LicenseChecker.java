/*
 * Stand-in for the Google Play Licensing library (LVL) class of the same name, which is not
 * served. It stands in for the licence server, and that server ALWAYS refuses: every check ends
 * in callback.dontAllow(Policy.NOT_LICENSED), never in allow. No key is checked or made.
 * Only the members this app uses.
 */
package com.google.android.vending.licensing;

import android.content.Context;

/**
 * Asks the licence server whether this app is licensed and tells the callback.
 */
public class LicenseChecker {

    public LicenseChecker(Context context, Policy policy, String encodedPublicKey) {
    }

    /**
     * Checks the licence. The stand-in server always refuses.
     */
    public void checkAccess(LicenseCheckerCallback callback) {
        callback.dontAllow(Policy.NOT_LICENSED);
    }

    /**
     * Releases the connection to the licence service; the stand-in holds none.
     */
    public void onDestroy() {
    }
}
