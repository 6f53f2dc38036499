/*
 * Answers the overwrite dialog with "no". It clears restoredFlag and passes false and the checkbox
 * state to whichever of the encrypt or decrypt tasks is flagged as running. It then notifies that
 * task's object, so a worker thread waiting on it can continue.
 */
package com.evbefen.fyio.iriprotectit;

import android.content.DialogInterface;

import com.evbefen.fyio.iriprotectit.decrypt.DecryptTask;
import com.evbefen.fyio.iriprotectit.decrypt.EncryptTask;

class ConfirmFalseListener implements DialogInterface.OnClickListener {
    final IriProtectItMainActivity activity;
    ConfirmFalseListener(IriProtectItMainActivity activity){
     this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
     activity.restoredFlag = false;
     if (IriProtectItMainActivity.encrypting) {
      activity.encryptTask.setOverwriteOptions(false, activity.overwriteChecked);
      EncryptTask lock = activity.encryptTask.getTask();
      // notify has to be called while holding the same monitor, or it throws
      // IllegalMonitorStateException.
      synchronized(lock){
       lock.notify();
      }
     }
     if (IriProtectItMainActivity.decrypting) {
      activity.decryptTask.setOptions(false, activity.overwriteChecked);
      DecryptTask lock = activity.decryptTask.getTask();
      synchronized(lock) {
       lock.notify();
      }
     }
    }
}
