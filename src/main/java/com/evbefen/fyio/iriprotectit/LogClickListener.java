/*
 * Dialog button listener that only writes a debug log line under the tag "VerifyActivity" when
 * clicked; it never reads the activity reference.
 */
package com.evbefen.fyio.iriprotectit;

import android.content.DialogInterface;
import android.util.Log;

class LogClickListener implements DialogInterface.OnClickListener {
	final IriProtectItMainActivity activity;


	LogClickListener(IriProtectItMainActivity parentActivity) {
		activity = parentActivity;
	}


	public void onClick(DialogInterface dialog, int which) {
		Log.d("VerifyActivity", "Do nothing\n");
	}
}
