/*
 * Checked exception that UserProfile raises when converting a profile to or from bytes fails,
 * carrying the underlying cause.
 */
package com.evbefen.fyio.userprofile;

public class ProfileParseException extends Exception {
    public ProfileParseException() {
    }

    public ProfileParseException(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
    }

    public ProfileParseException(Throwable cause) {
        super(cause);
    }
}
