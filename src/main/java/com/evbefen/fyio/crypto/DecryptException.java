/*
 * Checked exception for a failed decryption, with an optional cause.
 */
package com.evbefen.fyio.crypto;

public class DecryptException extends Exception {

	public DecryptException(String message) {
		super(message);
	}

	public DecryptException(String message, Exception ex) {
		super(message, ex);
	}
}
