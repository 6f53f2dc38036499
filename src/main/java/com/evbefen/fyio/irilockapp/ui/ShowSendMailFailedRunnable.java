/*
 * Runnable that shows an alert titled with the send-mail-failed string and carrying the given
 * message, built on ForgotPinFragment's activity as its context.
 */
package com.evbefen.fyio.irilockapp.ui;

import android.app.AlertDialog;

import com.evbefen.fyio.StringResources;

class ShowSendMailFailedRunnable implements Runnable {

    final ForgotPinFragment owner;
    private final String message;

    ShowSendMailFailedRunnable(ForgotPinFragment owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        (new AlertDialog.Builder(this.owner.getActivity())).setTitle(this.owner.getResources().getString(StringResources.fyio_dialog_title_send_mail_failed)).setMessage(this.message).create().show();
    }
}
