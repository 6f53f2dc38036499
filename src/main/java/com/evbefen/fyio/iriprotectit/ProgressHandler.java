/*
 * Applies progress messages to a ProgressDialogFragment held through a weak reference, so a
 * pending message does not keep the fragment alive. Once the fragment is gone, messages are
 * dropped. Each code maps to one fragment method: file name and title come from the message
 * Bundle, and percentages come from arg1.
 */
package com.evbefen.fyio.iriprotectit;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class ProgressHandler extends Handler {

	WeakReference dialogRef = null;

	public ProgressHandler(ProgressDialogFragment dialog) {
		dialogRef = new WeakReference(dialog);
	}

	public void handleMessage(Message msg) {
		ProgressDialogFragment dialog = (ProgressDialogFragment) dialogRef.get();
		if (dialog != null) {
			switch (msg.what) {
			case ProgressDialogFragment.MSG_SHOW_PROCESSING:
				dialog.showProcessing();
				break;
			case ProgressDialogFragment.MSG_DISMISS:
				try {
					// The confirmation is closed first so it does not outlive the progress dialog.
					// A NullPointerException in either dismissal is ignored.
					if (dialog.cancelDialog != null) {
						dialog.cancelDialog.dismiss();
					}
					dialog.dismiss();
				} catch (NullPointerException e) {
				}
				break;
			case ProgressDialogFragment.MSG_FILE_NAME:
				dialog.setFileName(msg.getData().getString("filename"));
				break;
			case ProgressDialogFragment.MSG_FILE_PROGRESS:
				dialog.setFileProgress(msg.arg1);
				break;
			case ProgressDialogFragment.MSG_TOTAL_PROGRESS:
				dialog.setTotalProgress(msg.arg1);
				break;
			case ProgressDialogFragment.MSG_TITLE:
				dialog.setTitle2(msg.getData().getString("title"));
				break;
			}
		}
		super.handleMessage(msg);
	}

}
