package com.evbefen.vault;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.evbefen.fyio.StringResources;

/**
 * Asks the user to confirm the action staged in the static fields. The host activity must be a
 * VaultRefreshListener: OK calls its onDone(), which acts on action; Cancel only closes the
 * dialog.
 */
public class ConfirmDialogFragment extends DialogFragment {

	public static VaultAction action;
	public static String message;
	public static String title;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(title).setMessage(message)
				.setPositiveButton(StringResources.ok, new FragmentResetClickListener(this))
				.setNegativeButton(StringResources.cancel, new NoOpDialogClickListener(this));
		return builder.create();
	}
}
