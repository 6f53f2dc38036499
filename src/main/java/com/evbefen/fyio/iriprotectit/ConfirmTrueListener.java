/*
 * Answers the overwrite dialog with "yes". It clears restoredFlag and hands true and the checkbox
 * state to the running encrypt or decrypt task. It then wakes the thread waiting on that task's
 * object so it can go on with the chosen option.
 */
package com.evbefen.fyio.iriprotectit;

import android.content.DialogInterface;

import com.evbefen.fyio.iriprotectit.decrypt.DecryptTask;
import com.evbefen.fyio.iriprotectit.decrypt.EncryptTask;

class ConfirmTrueListener implements DialogInterface.OnClickListener {
	 final IriProtectItMainActivity activity;
	 ConfirmTrueListener(IriProtectItMainActivity activity){
		 this.activity = activity;
	 }
	 
	 @Override
	 public void onClick(DialogInterface dialog, int which) {
	     activity.restoredFlag = false;
	     if (IriProtectItMainActivity.encrypting) {
	      activity.encryptTask.setOverwriteOptions(true, activity.overwriteChecked);
	      EncryptTask lock = activity.encryptTask.getTask();
	      // The lock must be held for notify to be legal. A waiter sees the options set just
	      // above, because they were set before the notify.
	      synchronized(lock){
	       lock.notify();
	      }
	     }
	     if (IriProtectItMainActivity.decrypting) {
	      activity.decryptTask.setOptions(true, activity.overwriteChecked);
	      DecryptTask lock = activity.decryptTask.getTask();
	      synchronized(lock) {
	       lock.notify();
	      }
	     }
	    }
}
