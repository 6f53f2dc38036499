/*
 * Treats a Back key release on the registration dialog as cancellation: it stops any running
 * capture task, plays the abort sound when eye guidance is on, dismisses the dialog and tells the
 * registration listener.
 */
package com.evbefen.fyio;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.evbefen.fyio.capture.CaptureEvent;
import com.evbefen.fyio.capture.SoundPlayer;

/**
 * @hide
 */
class CancelKeyListener implements DialogInterface.OnKeyListener {
	final RegisterUserProfileDialog owner;

	CancelKeyListener(RegisterUserProfileDialog registerUserProfileDialog) {
		owner = registerUserProfileDialog;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Acting only on non-down events (the release) keeps one Back press from running the
		// cancel twice; returning false leaves the event unconsumed.
		if (event.getAction() != KeyEvent.ACTION_DOWN) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (owner.captureTask != null) {
					owner.captureTask.cancel(true);
				}
				if (owner.eyeGuidanceEnabled) {
					SoundPlayer.play(CaptureEvent.CaptureAborted);
				}
				owner.dismiss();				
				owner.regListener.onRegCancel();
			}
		}
		return false;
	}
}
