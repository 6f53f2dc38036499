/*
 * Forwards a tap on the first lock screen's OK button to enableAndFinish, which returns RESULT_OK.
 */
package com.evbefen.fyio.devicelock;

import android.view.View;

class DeviceLockOneClickListener implements View.OnClickListener {
	
	final DeviceLockOneActivity activity;
	
	DeviceLockOneClickListener(DeviceLockOneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.enableAndFinish();
	}
}
