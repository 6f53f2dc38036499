/*
 * Background task for ForgotPinFragment that sends a PIN recovery email. On the worker thread it
 * downloads and decrypts the sender account, then sends the mail. It records progress in
 * ForgotPinFragment's static mailSending and mailSent flags and the instance flag
 * mailThreadRunning, and turns any failure into errorMessage. Back on the UI thread it dismisses
 * the progress dialog, then either shows a success toast and clears both static flags or hands the
 * error to showSendMailFailed. WaitForEmailTask reads the same static flags.
 */
package com.evbefen.fyio.irilockapp.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.evbefen.fyio.StringResources;
import com.evbefen.fyio.crypto.DecryptException;
import com.evbefen.fyio.crypto.LightEncryptor;
import com.evbefen.fyio.support.FileUtils;
import com.evbefen.fyio.support.MailPart;

import java.io.IOException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

class SendRecoveryEmailTask extends AsyncTask {

    final ForgotPinFragment owner;
    private final String email;
    private final String recoveryEmail;
    /**
     * Empty means no error; each catch sets it, and onSendFinished picks its branch from it.
     */
    private String errorMessage = "";

    SendRecoveryEmailTask(ForgotPinFragment owner, String email, String recoveryEmail) {
        this.owner = owner;
        this.email = email;
        this.recoveryEmail = recoveryEmail;
    }

    protected Void sendRecoveryEmail(Void ... params) {
        // Set before any network work and cleared in onSendFinished.
        owner.mailThreadRunning = true;

        try {
            // The sender account is downloaded encrypted as "address::password"
            String senderAccount = FileUtils.toUtf8String(LightEncryptor.decrypt(FileUtils.downloadBytes(new URL(System.getProperty("fyio.mail.account.url", "https://mail-sender.example/foryouririsonly/sender_account")))));
            // StringTokenizer treats "::" as a set of delimiter characters, so any run of colons
            // splits, e.g. "a::b" gives a and b; a missing token throws NoSuchElementException,
            // handled below.
            StringTokenizer tokenizer = new StringTokenizer(senderAccount, "::");
            tokenizer.countTokens();
            String senderAddress = tokenizer.nextToken();
            String senderPassword = tokenizer.nextToken();
            MailPart mailSender = new MailPart(senderAddress, senderPassword);
            // Without an attached activity there are no resources for the message text, so the
            // task returns before sending, with mailSending cleared.
            if (owner.getActivity() == null) {
                ForgotPinFragment.mailSending = false;
                return null;
            }

            // Raised before sending so WaitForEmailTask keeps waiting until mailSent is set.
            ForgotPinFragment.mailSending = true;
            String mailContent = String.format(owner.getResources().getString(StringResources.fyio_txt_recovery_email_content), email);

            mailSender.sendMail(owner.getResources().getString(StringResources.fyio_txt_recovery_email_subject), mailContent, senderAddress, this.recoveryEmail);

            // Set only when sendMail returns without throwing; onSendFinished or WaitForEmailTask
            // resets it.
            ForgotPinFragment.mailSent = true;
            if (this.isCancelled()) {
                return null;
            }

        } catch (UnknownHostException e) {
            // UnknownHostException is a subclass of IOException, so it has to be caught first to
            // get the no-internet message.
            Log.d("Send mail failed", e.getMessage(), e);
            this.errorMessage = errorText(StringResources.fyio_msg_send_mail_error_no_internet, e);
        } catch (IOException e) {
            Log.d("Send mail failed", e.getMessage(), e);
            this.errorMessage = errorText(StringResources.fyio_msg_send_mail_error_download_sender_email, e);
        } catch (DecryptException e) {
            Log.d("Send mail failed", e.getMessage(), e);
            this.errorMessage = errorText(StringResources.fyio_msg_send_mail_error_decrypt_sender_email, e);
        } catch (NoSuchElementException e) {
            Log.d("Send mail failed", e.getMessage(), e);
            this.errorMessage = errorText(StringResources.fyio_msg_send_mail_error_get_sender_email_info, e);
        } catch (Exception e) {
            Log.d("Send mail failed", e.getMessage(), e);
            // Only this generic case appends the raw exception message to the resource text.
            this.errorMessage = errorText(StringResources.fyio_msg_send_mail_error, e) + e.getMessage();
        }

        return null;
    }

    /**
     * Uses the resource string when the fragment is attached; otherwise falls back to the
     * exception message, and String.valueOf turns a null message into the text "null".
     */
    private String errorText(int resId, Exception e) {
        Activity activity = this.owner.getActivity();
        if (activity == null) {
            return String.valueOf(e.getMessage());
        }
        return activity.getResources().getString(resId);
    }

    /**
     * The cancellation path only dismisses the progress dialog before handing off to AsyncTask.
     */
    protected void onSendCancelled(Void result) {
        this.owner.dismissProgressDialog(this.owner.progressDialog);
        super.onCancelled(result);
    }

    protected void onSendFinished(Void result) {
        this.owner.dismissProgressDialog(this.owner.progressDialog);
        // Success also resets mailSent and mailSending to false, so a later attempt starts with
        // both flags down.
        if (FileUtils.isEmpty(this.errorMessage)) {
            if (this.owner.getActivity() != null) {
                Toast.makeText(this.owner.getActivity(), this.owner.getResources().getString(StringResources.msg_send_recovery_email_success), Toast.LENGTH_SHORT).show();
            }

            ForgotPinFragment.mailSent = false;
            ForgotPinFragment.mailSending = false;
        } else {
            ForgotPinFragment.mailSending = false;
            this.owner.showSendMailFailed(this.errorMessage);
        }

        this.owner.mailThreadRunning = false;
        super.onPostExecute(result);
    }

    @Override
    protected Object doInBackground(Object... params) {
        // The generic AsyncTask overrides delegate to typed helpers; doInBackground runs on the
        // worker thread and the other two on the UI thread.
        return this.sendRecoveryEmail();
    }

    @Override
    protected void onCancelled(Object result) {
        this.onSendCancelled((Void) result);
    }

    @Override
    protected void onPostExecute(Object result) {
        this.onSendFinished((Void) result);
    }
}
