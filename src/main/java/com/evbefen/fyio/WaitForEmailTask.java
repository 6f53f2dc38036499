/*
 * Started by sendRecoveryEmail when a send is already in progress. Its worker thread polls the
 * static RecoveryManager.emailSent flag until the running send task sets it. Then, on the UI
 * thread, it closes the progress dialog and opens the recovery dialog with the code it was given.
 * It marks manager.sending while active and clears it when it finishes or is cancelled.
 */
package com.evbefen.fyio;

import android.os.AsyncTask;

class WaitForEmailTask extends AsyncTask<Void, Void, Void> {
	private final String recoveryCode;

	final RecoveryManager manager;

    WaitForEmailTask(RecoveryManager mgr, String code) {
        manager = mgr;
        recoveryCode = code;
    }

	@Override
	protected Void doInBackground(Void... voids) {
		manager.sending = true;

		while (!RecoveryManager.emailSent) {
			// Wait for email to be sent
		}

		return null;
	}

    @Override
    protected void onCancelled(Void result) {
        onWaitCancelled(result);
    }

    protected void onWaitCancelled(Void result) {
        try {
            manager.progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onCancelled(result);
        manager.sending = false;
    }

	@Override
	protected void onPostExecute (Void result) {
        onWaitFinished(result);
    }

    protected void onWaitFinished(Void result) {
        // Dismiss previous progress dialog
        try {
            manager. progressDialog.dismiss();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        manager.showRecoveryDialog(recoveryCode);
        manager.sending = false;
        super.onPostExecute(result);
    }
}
