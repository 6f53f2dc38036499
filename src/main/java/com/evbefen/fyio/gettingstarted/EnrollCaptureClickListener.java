/*
 * Ends the enrollment-complete activity when its view is tapped, handing result code 1 back to
 * whichever activity started it.
 */
package com.evbefen.fyio.gettingstarted;

import android.view.View;

class EnrollCaptureClickListener implements View.OnClickListener {
	
	final EnrollCaptureCompleteActivity activity;
	
	EnrollCaptureClickListener(EnrollCaptureCompleteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setResult(1);
		activity.finish();
	}

}
