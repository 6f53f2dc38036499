/*
 * Copies the checkbox state into the activity's overwriteChecked, which the confirm listeners
 * later pass to the running encrypt or decrypt task.
 */
package com.evbefen.fyio.iriprotectit;

import android.widget.CompoundButton;

class SettingCheckListener implements CompoundButton.OnCheckedChangeListener {
	 final IriProtectItMainActivity activity;
	 SettingCheckListener(IriProtectItMainActivity activity){
     this.activity = activity;
	 }
	 
	 @Override
	 public void onCheckedChanged(CompoundButton cb, boolean checked) {
		 activity.overwriteChecked = checked;
	 }
}
