package com.evbefen.fyio.iriprotectit;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.evbefen.fyio.Drawables;
import com.evbefen.fyio.StringResources;
import com.evbefen.fyio.irilockapp.ui.VerifyFailure;

public class InfoDialogFragment extends DialogFragment implements
		DialogInterface.OnClickListener {
	public static String message,title;
	FinishCallback listener; 
	public static VerifyFailure callback;
	public static boolean pendingConfirm;
	
	public InfoDialogFragment(){
		
	}
	
	/**Stores the title, message and callback in static fields, so the
	 * dialog can also be recreated with the constructor without arguments.
	 * The flag InfoDialogFragment.pendingConfirm determines if it should be
	 * shown again.
	 * @param title Title of the dialog
	 * @param message String message to display
	 * @param callback callback kept for the dialog
	 */
	public InfoDialogFragment(String title, String message, VerifyFailure callback){
		InfoDialogFragment.title = title;
		InfoDialogFragment.message = message;
		InfoDialogFragment.callback = callback;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (!(activity instanceof FinishCallback))
			throw new ClassCastException(activity.toString() + " must is instance of iCustomDialog");
		listener = (FinishCallback)activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		pendingConfirm = false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCancelable(false); //Disallow backButton or clicking outside
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setIcon(Drawables.ic_menu_notifications)
		.setTitle(StringResources.fyio_dialog_title_info)
		.setMessage(message)
		.setPositiveButton(StringResources.ok, this);		
		return builder.create();
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		listener.onFinished();
	}
}
