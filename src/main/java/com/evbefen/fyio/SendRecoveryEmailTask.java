/*
 * Background task that emails the recovery code and then hands control back to RecoveryManager. On
 * a worker thread it downloads an encrypted account record, decrypts it with LightEncryptor,
 * splits the text into a sender address and password, and sends a mail whose body is the code
 * formatted into a string resource. Each failure is turned into a localized text kept in
 * errorMessage. On the UI thread the progress dialog is closed; an empty message then leads to the
 * recovery dialog, and a non-empty one shows an error alert.
 */
package com.evbefen.fyio;

import android.os.AsyncTask;
import android.util.Log;

import com.evbefen.fyio.crypto.DecryptException;
import com.evbefen.fyio.crypto.LightEncryptor;
import com.evbefen.fyio.support.FileUtils;
import com.evbefen.fyio.support.MailPart;

import java.io.IOException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

class SendRecoveryEmailTask extends AsyncTask<Void, Void, Void> {
	private final String recoveryCode;
	private final String recipientEmail;
	/**
	 * Stays empty on success; onSendFinished uses this to choose between the recovery dialog and
	 * the error alert.
	 */
	private String errorMessage = "";

	final RecoveryManager manager;

    SendRecoveryEmailTask (RecoveryManager mgr, String code, String receiver) {
        manager = mgr;

		recoveryCode = code;
		recipientEmail = receiver;
	}

	@Override
	protected Void doInBackground(Void... voids) {
		String senderEmail, senderPass;

		// Set on the worker thread and cleared in onSendFinished; while it is true, resumeDialogs
		// starts the send again.
		manager.sending = true;

			try {
				// Makes a concurrent sendRecoveryEmail start a WaitForEmailTask instead of a
				// second send.
				RecoveryManager.sendingInProgress = true;
				// The source URL can be overridden through the fyio.mail.account.url system
				// property.
				byte[] depotAccountSecure = FileUtils.downloadBytes(
					new URL(System.getProperty("fyio.mail.account.url", "https://mail-sender.example/recovery/sender_account")));

				byte[] depotAccountClear = LightEncryptor.decrypt(depotAccountSecure);
				String depotAccountText = FileUtils.toUtf8String(depotAccountClear);

				// StringTokenizer treats each ':' character as a delimiter and skips empty tokens,
				// so "x::y" yields "x" and "y"; with fewer than two tokens, nextToken throws
				// NoSuchElementException, which is caught below.
				StringTokenizer tokenizer = new StringTokenizer(depotAccountText, "::");
				int numTokens = tokenizer.countTokens();
				senderEmail = tokenizer.nextToken();
				senderPass = tokenizer.nextToken();

				MailPart mail = new MailPart(senderEmail, senderPass);

				String subject = manager.context.getResources()
					.getString(StringResources.fyio_txt_recovery_email_subject);

				String template = manager.context.getResources().getString(
					StringResources.fyio_txt_recovery_email_content);
				String content = String.format(template, recoveryCode);

				mail.sendMail(subject, content, senderEmail, recipientEmail);
				// Set before the cancellation check, so a waiting WaitForEmailTask sees the mail
				// as sent even if this task was cancelled.
				RecoveryManager.emailSent = true;

				if( isCancelled() )	return null;

			} catch (UnknownHostException e) {
				Log.d("Send mail failed", e.getMessage(), e);

				String errMsg = manager.context.getResources()
					.getString(StringResources.fyio_msg_send_mail_error_no_internet);

				errorMessage = errMsg;
			} catch (IOException e) {
				Log.d("Send mail failed", e.getMessage(), e);

				String errMsg = manager.context.getResources()
					.getString(StringResources.fyio_msg_send_mail_error_download_sender_email);

				errorMessage = errMsg;
			} catch (DecryptException e) {
				Log.d("Send mail failed", e.getMessage(), e);

				String errMsg = manager.context.getResources()
					.getString(StringResources.fyio_msg_send_mail_error_decrypt_sender_email);

				errorMessage = errMsg;
			} catch (NoSuchElementException e) {
				Log.d("Send mail failed", e.getMessage(), e);

				String errMsg = manager.context.getResources()
					.getString(StringResources.fyio_msg_send_mail_error_get_sender_email_info);

				errorMessage = errMsg;
			} catch (Exception e) {
				Log.d("Send mail failed", e.getMessage(), e);

				String errMsg = manager.context.getResources()
					.getString(StringResources.fyio_msg_send_mail_error);

				// Only this generic case appends the exception's own message to the localized
				// text.
				errorMessage = errMsg + e.getMessage();
			}

		return null;
	}

    @Override
    protected void onCancelled(Void result) {
        onSendCancelled(result);
    }

    /**
     * After cancel, AsyncTask calls this path instead of onPostExecute; only the progress dialog
     * is closed here.
     */
    protected void onSendCancelled(Void result) {
        manager.dismissProgress(manager.progressDialog);
        super.onCancelled(result);
    }

	@Override
	protected void onPostExecute(Void result) {
        onSendFinished(result);
	}


    protected void onSendFinished(Void result) {
		manager.dismissProgress(manager.progressDialog);

		if (FileUtils.isEmpty(errorMessage)) {
			manager.showRecoveryAfterSend(recoveryCode);
		}
		else {
			manager.showSendMailError(errorMessage);
		}

		// Cleared after the next dialog is shown.
		manager.sending = false;
		super.onPostExecute(result);
	}
}
