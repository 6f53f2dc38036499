/*
 * Checked exception thrown by UserProfileStore for a null context, a missing profile file, or a
 * wrapped parse, crypto or I/O failure.
 */
package com.evbefen.fyio.userprofile;

public class UserProfileStoreException extends Exception {
    public UserProfileStoreException() {

    }

    public UserProfileStoreException(String detailMessage) {
        super(detailMessage);
    }

    public UserProfileStoreException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public UserProfileStoreException(Throwable throwable) {
        super(throwable);
    }
}
