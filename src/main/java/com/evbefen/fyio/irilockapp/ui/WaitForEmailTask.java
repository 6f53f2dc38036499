/*
 * Background task for ForgotPinFragment that waits on a recovery mail send, using the static
 * mailSending and mailSent flags that SendRecoveryEmailTask sets. The worker loops until sending
 * stops or a send has succeeded. On completion it dismisses the progress dialog. If a mail was
 * sent it shows a success toast and clears both flags; otherwise it calls sendRecoveryMail(false).
 * mailThreadRunning is set on start and cleared on finish or cancel.
 */
package com.evbefen.fyio.irilockapp.ui;

import android.os.AsyncTask;
import android.widget.Toast;

import com.evbefen.fyio.StringResources;

class WaitForEmailTask extends AsyncTask {

    final ForgotPinFragment owner;

    WaitForEmailTask(ForgotPinFragment owner) {
        this.owner = owner;
    }

    protected Void waitForEmailResult(Void ... params) {
        this.owner.mailThreadRunning = true;

        // Busy-wait until a running send attempt has finished
        while (ForgotPinFragment.mailSending && !ForgotPinFragment.mailSent) {
        }

        return null;
    }

    protected void onWaitCancelled(Void result) {
        try {
            // Any exception from dismissing, including a null progressDialog, is printed and
            // ignored so the rest of the cleanup still runs.
            this.owner.progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onCancelled(result);
        this.owner.mailThreadRunning = false;
    }

    protected void onWaitFinished(Void result) {
        try {
            this.owner.progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (ForgotPinFragment.mailSent) {
            if (this.owner.getActivity() != null) {
                Toast.makeText(this.owner.getActivity(), this.owner.getResources().getString(StringResources.msg_send_recovery_email_success), Toast.LENGTH_SHORT).show();
            }

            ForgotPinFragment.mailSent = false;
            ForgotPinFragment.mailSending = false;
        } else {
            // Reached when the loop ended because mailSending was false without mailSent, e.g.
            // nothing was being sent or the send failed.
            this.owner.sendRecoveryMail(false);
        }

        this.owner.mailThreadRunning = false;
        super.onPostExecute(result);
    }

    @Override
    protected Object doInBackground(Object... params) {
        return this.waitForEmailResult();
    }

    @Override
    protected void onCancelled(Object result) {
        this.onWaitCancelled((Void) result);
    }

    @Override
    protected void onPostExecute(Object result) {
        this.onWaitFinished((Void) result);
    }
}
