/*
 * Stand-in for the Google Play Licensing library (LVL) class of the same name, which is not
 * served. Together with LicenseChecker it stands in for the licence server, and that server
 * ALWAYS refuses: only dontAllow is ever called, with Policy.NOT_LICENSED; allow never is.
 * Only the members this app uses.
 */
package com.google.android.vending.licensing;

/**
 * Receives the result of a licence check.
 */
public interface LicenseCheckerCallback {

    /**
     * Access is allowed. reason: a Policy response code.
     */
    public void allow(int reason);

    /**
     * Access is refused. reason: a Policy response code, e.g. Policy.NOT_LICENSED.
     */
    public void dontAllow(int reason);

    /**
     * The check could not be made because of an error in the application.
     */
    public void applicationError(int errorCode);
}
