/*
 * A frameless, non-cancelable dialog that asks for a password of at least four characters and
 * passes it to a PasswordCallback as a char array. Showing it hides the host panel. The editor
 * action is the submit path, while the back key, close image and close layout each mark the dialog
 * cancelled and dismiss it. On every dismissal the callback learns whether it was cancelled, and
 * the panel is made visible again unless a password was submitted.
 */
package com.evbefen.fyio.iriprotectit;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evbefen.fyio.ViewIds;
import com.evbefen.fyio.LayoutIds;

public class PasswordDialogFragment extends DialogFragment implements
		TextView.OnEditorActionListener {
	private EditText passwordEdit;
	private PasswordCallback callback;
	private Activity activity;
	private boolean dismissable = true;
	/**
	 * Set only after a valid password has been handed over; onDismiss reads it to keep the panel
	 * hidden.
	 */
	private boolean submitted = false;
	/**
	 * Package-visible so the close and back listeners can mark a cancel before they dismiss the
	 * dialog.
	 */
	boolean cancelled = false;

	private static final int TOO_SHORT = 1;

	public PasswordDialogFragment(PasswordCallback cb, Activity activity) {
		this.callback = cb;
		this.activity = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_FRAME,
				android.R.style.Theme_Holo_Dialog);
		// With cancelable off, the standard back and outside-touch cancelling is disabled, so only
		// the listeners wired below end the dialog.
		setCancelable(false);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setOnKeyListener(new BackKeyListener(PasswordDialogFragment.this));
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View r = inflater.inflate(LayoutIds.iriprotectit_pswd_input,
				container, false);
		passwordEdit = (EditText) r.findViewById(ViewIds.password_edit);
		TextView text = (TextView) r.findViewById(ViewIds.header_textView);
		Bundle args = getArguments();
		if (args != null) {
			String header = args.getString("header");
			// An absent or empty header keeps the layout's default text.
			if (header != null && !header.equals("")) {
				text.setText(header);
			}
		}
		passwordEdit.setOnEditorActionListener(this);
		ImageView closeImage = (ImageView) r
				.findViewById(ViewIds.close_image);
		closeImage.setOnClickListener(new CloseImageClickListener(PasswordDialogFragment.this));
		View v2 = r.findViewById(ViewIds.close_layout);
		v2.setOnClickListener(new CloseLayoutClickListener(PasswordDialogFragment.this));
		callback.setPanelVisibility(View.GONE);
		return r;
	}

	private int validatePassword() {
		// Counts the characters of the current text: "abc" has 3 and is rejected, while "abcd"
		// passes.
		if (passwordEdit.getText().toString().length() < 4) {
			return TOO_SHORT;
		}
		return 0;
	}

	public void setDismissable(boolean dismissable) {
		this.dismissable = dismissable;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		if (!submitted) {
			callback.setPanelVisibility(View.VISIBLE);
		}
		callback.onPasswordDialogDismissed(cancelled);
	}

	@Override
	public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {
		int s = this.validatePassword();
		if (s == 0) {
			callback.onPasswordEntered(passwordEdit.getText().toString()
					.toCharArray());
			// Must be set before dismiss, because dismiss leads to onDismiss, which reads this
			// flag to decide whether to restore the panel.
			this.submitted = true;
			dismiss();
		} else if (s == TOO_SHORT) {
			Toast.makeText(activity,
					"Your password must be at least 4 character long.",
					Toast.LENGTH_SHORT).show();
			passwordEdit.requestFocus();
			// Keeps the soft keyboard showing so the user can retry at once.
			this.getDialog().getWindow()
					.setSoftInputMode(
							WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		}
		// Returning false leaves the editor's default action handling in place.
		return false;
	}
}
