/*
 * Sets the dialog's status text to a fixed message when run; showStatus posts it so the update
 * happens on the view's thread.
 */
package com.evbefen.fyio;

/**
 * @hide
 */
class StatusTextRunnable2 implements Runnable {
	final RegisterUserProfileDialog owner;
	private final String text;

	StatusTextRunnable2(RegisterUserProfileDialog registerUserProfileDialog, String message) {
		owner = registerUserProfileDialog;
		text = message;
	}

	@Override
	public void run() {
		owner.statusText.setText(text);
	}
}
