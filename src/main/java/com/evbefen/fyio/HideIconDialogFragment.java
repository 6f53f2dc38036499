/*
 * Support-library confirmation dialog built from hide_icon_layout, with OK and Cancel buttons both
 * handled by this fragment's onClick. OK calls hideIcon on the static deviceManager, so that field
 * must be set before the user can press it. Cancel dismisses the dialog.
 */
package com.evbefen.fyio;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class HideIconDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {
	/**
	 * Static; DeviceManager assigns itself before it shows this dialog.
	 */
	public static DeviceManager deviceManager;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Delegates to the base class; the dialog content comes from onCreateDialog instead.
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		LayoutInflater inflater = getActivity().getLayoutInflater();
		// Inflate layout
		View mainView = inflater.inflate(LayoutIds.hide_icon_layout,null);
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setView(mainView)
			.setPositiveButton(StringResources.ok, this)
			.setNegativeButton(StringResources.cancel, this);

		return builder.create();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
			case AlertDialog.BUTTON_POSITIVE:
				deviceManager.hideIcon();
				break;
	
			case AlertDialog.BUTTON_NEGATIVE:
				this.dismiss();
				break;

			// Other button codes, such as the neutral one, are ignored.
			default:
				break;
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
	}
}
