/*
 * Lets the password dialog hand over the password, report its dismissal and toggle the host's
 * panel.
 */
package com.evbefen.fyio.iriprotectit;

public interface PasswordCallback {

	public abstract void onPasswordEntered(char[] charArray);

	public abstract void onPasswordDialogDismissed(boolean cancelled);

	public abstract void setPanelVisibility(int v);

}
