/*
 * Forwards a tap on the second lock screen's OK button to enableAndFinish, which returns
 * RESULT_OK.
 */
package com.evbefen.fyio.devicelock;

import android.view.View;

class DeviceLockTwoClickListener implements View.OnClickListener {

	final DeviceLockTwoActivity activity;
	
	DeviceLockTwoClickListener(DeviceLockTwoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.enableAndFinish();
	}
}
