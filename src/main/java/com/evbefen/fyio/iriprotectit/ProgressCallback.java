/*
 * Gives the host the progress dialog's handler once the dialog is ready, and relays cancel
 * requests.
 */
package com.evbefen.fyio.iriprotectit;

import android.os.Handler;

public interface ProgressCallback {

	public abstract void onDialogReady(Handler handler, boolean silentCreate);

	public abstract void onCancel();

}
