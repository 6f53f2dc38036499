/*
 * Callbacks from the registration dialog: success after validation, cancel via Back, and any
 * dismissal.
 */
package com.evbefen.fyio;

/**
 * 
 * @hide
 *
 */
public interface RegistrationListener {
	public void onRegSuccess();
	public void onRegCancel();
	public void onRegDismiss();
}
