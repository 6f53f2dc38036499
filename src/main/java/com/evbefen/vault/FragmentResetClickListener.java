/*
 * Handles a dialog button press by casting the fragment's host activity to VaultRefreshListener
 * and calling onDone on it, whatever button was pressed.
 */
package com.evbefen.vault;

import android.content.DialogInterface;

class FragmentResetClickListener implements DialogInterface.OnClickListener
{
	final ConfirmDialogFragment fragment;

	FragmentResetClickListener(ConfirmDialogFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		((VaultRefreshListener) fragment.getActivity()).onDone();
	}

}
