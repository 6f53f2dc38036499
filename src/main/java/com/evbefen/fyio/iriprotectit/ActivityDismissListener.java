/*
 * Dialog button handler with an empty onClick, so the button just closes the dialog and starts no
 * other action.
 */
package com.evbefen.fyio.iriprotectit;

import android.content.DialogInterface;

class ActivityDismissListener implements DialogInterface.OnClickListener {
	 final IriProtectItMainActivity activity;
	 ActivityDismissListener(IriProtectItMainActivity activity){
		 this.activity = activity;
	 }
	 
	 @Override
	 public void onClick(DialogInterface dialog, int which) {
		 

	 }
}
