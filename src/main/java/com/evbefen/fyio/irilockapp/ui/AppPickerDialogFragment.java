/*
 * Hosts the dialog in which the user checks apps to lock. onCreateDialog builds an AlertDialog
 * around an AppCheckAdapter and starts a loader whose InstalledAppsLoader results fill that
 * adapter. Once the dialog is shown, Add stays disabled until onCheckedCountChanged sees at least
 * one check, and clicking it runs saveLockedApps through AddButtonClickListener. saveLockedApps
 * appends the chosen package names to a private file and then notifies an optional
 * LockSaveListener.
 */
package com.evbefen.fyio.irilockapp.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;

import com.evbefen.fyio.Drawables;
import com.evbefen.fyio.FYIOApplication;
import com.evbefen.fyio.support.FileUtils;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.List;

public class AppPickerDialogFragment extends android.support.v4.app.DialogFragment implements android.support.v4.app.LoaderManager.LoaderCallbacks, CheckCountListener {

	private LockSaveListener listener;
	/**
	 * Created in onCreateDialog; the loader callbacks and saveLockedApps all use it.
	 */
	AppCheckAdapter adapter;

	/**
	 * This constructor leaves listener null, so saveLockedApps checks it before calling it.
	 */
	public AppPickerDialogFragment() {
		super();
	}

	public AppPickerDialogFragment(LockSaveListener listener) {
		super();
		this.listener = listener;
	}

	/**
	 * Returns true once the limit check passes, even if writing throws, because both exceptions
	 * are only printed; returns false when the limit notice is shown.
	 */
	boolean saveLockedApps(List selectedApps) {

		boolean result = false;

		// the Lite version allows at most 3 locked applications
		if (!FYIOApplication.isLite() || FileUtils.getLockedApps(getActivity().getApplicationContext()).size() + adapter.getCheckedApps().size() <= 3) {

			// For example, with 2 apps already locked and 1 checked the sum is 3 and the save goes
			// ahead, while 2 checked makes 4 and shows the notice.
			result = true;

			StringBuilder builder = new StringBuilder();

			for(AppEntry selected:(List<AppEntry>)selectedApps) {

				Log.i("addLockedApps", "App: " + selected.getInfo().packageName);
				// Each package name is written on its own line.
				builder.append(selected.getInfo().packageName).append('\n');
			}

			try {

				// MODE_APPEND adds to the existing file, so apps locked earlier stay listed.
				FileOutputStream fileOutput = getActivity().getApplicationContext().openFileOutput("locked_apps.lock", Context.MODE_APPEND);
				OutputStreamWriter writer = new OutputStreamWriter(fileOutput);
				writer.write(builder.toString());
				writer.flush();
				writer.close();

			}
			catch(FileNotFoundException e) {
				e.printStackTrace();
			}
			catch (IOException e) {
				e.printStackTrace();
			}

			// Reached only on the save path, never when the limit notice is shown.
			if (listener != null)
				listener.onLockSaved();

		} else {

			// The OK handler is empty, so closing the notice returns the user to the still-open
			// picker.
			new AlertDialog.Builder(getActivity())
					.setIcon(Drawables.ic_app_logo)
					.setTitle("Information")
					.setMessage("ForYourIrisOnly Lite version only allows user to lock 3 applications. Please purchase ForYourIrisOnly Pro version to lock more applications.")
					.setPositiveButton("OK", new OkClickListener(this))
					.create()
					.show();
		}

		return result;
	}

	@Override
	public android.support.v4.content.Loader onCreateLoader(int id, Bundle bundle) {
		return new InstalledAppsLoader(getActivity());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	}

	@Override
	public void onLoaderReset(android.support.v4.content.Loader appentryLoader) {
		adapter.setApps(null);
	}

	@Override
	public void onLoadFinished(android.support.v4.content.Loader appentryLoader, Object data) {
		onAppsLoaded(appentryLoader, (List)data);
	}

	public void onAppsLoaded(android.support.v4.content.Loader appentryLoader, List list) {

		adapter.setApps(list);
	}

	@Override
	public Dialog onCreateDialog(Bundle bundle) {

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("Application Selection") .setNegativeButton("Cancel", new CancelClickListener(this)).setPositiveButton("Add", new AddClickListener(this));

        adapter = new AppCheckAdapter(getActivity());
		adapter.setListener(this);
        // No item listener is given; taps are handled by the row and checkbox listeners that
        // AppCheckAdapter attaches in getView.
        builder.setAdapter(adapter, null);

        getLoaderManager().initLoader(0, null, this);
		AlertDialog dialog = builder.create();
		// The dialog's buttons can be fetched only once it is shown, so the show listener is where
		// Add gets disabled and receives its own click handler.
		dialog.setOnShowListener(new DialogShowListener(this, dialog));

		return dialog;
	}

	@Override
	public void onCheckedCountChanged(int count) {

		boolean flag = false;

		if(count>0)
			flag = true;

		// Guards the cast; a count of 0 disables Add and any higher count enables it.
		if (getDialog() instanceof AlertDialog) {

			AlertDialog alertDialog = (AlertDialog)getDialog();
			Button posButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);

			posButton.setEnabled(flag);
		}
	}
}
