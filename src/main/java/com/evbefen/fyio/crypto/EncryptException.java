/*
 * Checked exception for a failed encryption, with optional message and cause.
 */
package com.evbefen.fyio.crypto;

public class EncryptException extends Exception {
	public EncryptException() {
	}

	public EncryptException(Exception ex) {
		super(ex);
	}

	public EncryptException(String message, Exception ex) {
		super(message, ex);
	}
}
