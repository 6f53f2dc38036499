package com.evbefen.fyio.devicelock;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.evbefen.fyio.Drawables;
import com.evbefen.fyio.irilockapp.ui.AppEntry;

import java.util.List;

/**
 * Item clicks reach onAppSelected through the adapter's selection listener, not through the
 * builder.
 */
public class HomeLauncherDialog extends android.support.v4.app.DialogFragment implements LoaderManager.LoaderCallbacks, AppSelectionListener {
    
    LauncherAppAdapter adapter;
    private AppSelectionListener callback;
	
    public HomeLauncherDialog() {
    	super();
    }
    
	public HomeLauncherDialog(AppSelectionListener callback) {
		super();
		this.callback = callback;
	}
	
	@Override
	public Loader onCreateLoader(int id, Bundle args) {
		return new HomeLauncherLoader(this.getActivity());
	}

	@Override
	public void onLoaderReset(Loader loader) {
		adapter.setItems((List<AppEntry>) null);
	}
	
	@Override
	public void onLoadFinished(Loader loader, Object data) {
		updateList(loader, (List<AppEntry>) data);
	}

	/**
	 * This needs adapter to be set, and adapter stays null until onCreateDialog has run.
	 */
	public void updateList(Loader loader, List<AppEntry> items) {
		adapter.setItems(items);
	}
	
	@Override
	public void onAppSelected(AppEntry app) {
		// A null app or a null app info throws NullPointerException here.
		ApplicationInfo info = app.getInfo();
		DeviceLockSettingsFragment.getLockPreferences(this.getActivity())
								  .edit()
								  .putString("selected_home_launcher_package", info.packageName)
								  .commit();
		
		// This runs after commit(), so the chosen package is already stored when dismiss() is called.
		this.dismiss();
		if (callback != null) callback.onAppSelected(app);
	}
	
	@Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
    	
    	AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
    	builder.setIcon(Drawables.ic_app_logo)
			   .setTitle("Home Launcher Selection")
			   .setCancelable(false)
			   .setNegativeButton("Cancel", new HomeLauncherCancelListener(this));
		
    	adapter = new LauncherAppAdapter(this.getActivity());
    	adapter.setSelectionListener(this);
		// The null listener leaves item clicks to the adapter's own selection listener set above.
		builder.setAdapter(adapter, null);
		
		// This call comes after the adapter is built, because the loader callbacks above
		// dereference adapter.
		this.getLoaderManager().initLoader(0, null, this);

		AlertDialog dialog = builder.create();
		setCancelable(false);   // keeps the dialog from being cancelled
		return dialog;
    }
}
