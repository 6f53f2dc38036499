/*
 * Retry button handler. If the activity has a main fragment, it resets that fragment and then
 * calls its onResume directly to run the resume logic again.
 */
package com.evbefen.fyio.iriprotectit;

import android.content.DialogInterface;

class RetryResumeListener implements DialogInterface.OnClickListener {
	 final IriProtectItMainActivity activity;
	 RetryResumeListener(IriProtectItMainActivity activity){
		 this.activity = activity;
	 }
	 
	 @Override
	 public void onClick(DialogInterface dialog, int which) {
		 if (activity.mainFragment != null) {
			 activity.mainFragment.reset();
			 activity.mainFragment.onResume();
		 }
	 }

}
