package com.evbefen.fyio.devicelock;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.support.v4.b.as;
import android.support.v4.c.n;

import com.evbefen.fyio.Drawables;
import com.evbefen.fyio.irilockapp.ui.AppEntry;

import java.util.List;

/**
 * Item clicks reach onAppSelected through the adapter's selection listener, not through the
 * builder.
 */
public class HomeLauncherDialog extends android.support.v4.b.g implements as, AppSelectionListener {
    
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
	public n a(int id, Bundle args) {
		return new HomeLauncherLoader(this.q());
	}

	@Override
	public void a(n loader) {
		adapter.setItems((List<AppEntry>) null);
	}
	
	@Override
	public void a(n loader, Object data) {
		updateList(loader, (List<AppEntry>) data);
	}

	/**
	 * This needs adapter to be set, and adapter stays null until c(Bundle) has run.
	 */
	public void updateList(n loader, List<AppEntry> items) {
		adapter.setItems(items);
	}
	
	@Override
	public void onAppSelected(AppEntry app) {
		// A null app or a null app info throws NullPointerException here.
		ApplicationInfo info = app.getAppInfo();
		DeviceLockSettingsFragment.getLockPreferences(this.q())
								  .edit()
								  .putString("selected_home_launcher_package", info.packageName)
								  .commit();
		
		// This runs after commit(), so the chosen package is already stored when a() is called.
		this.a();
	}
	
	@Override
    public Dialog c(Bundle savedInstanceState) {
    	
    	AlertDialog.Builder builder = new AlertDialog.Builder(this.q());
    	builder.setIcon(Drawables.ic_app_logo)
			   .setTitle("Home Launcher Selection")
			   .setCancelable(false)
			   .setNegativeButton("Cancel", new HomeLauncherCancelListener(this));
		
    	adapter = new LauncherAppAdapter(this.q());
    	adapter.setSelectionListener(this);
		// The null listener leaves item clicks to the adapter's own selection listener set above.
		builder.setAdapter(adapter, null);
		
		// This call comes after the adapter is built, because the a(n, ...) methods above
		// dereference adapter.
		this.E().a(0, null, this);

		AlertDialog dialog = builder.create();
		b(false);   // keeps the dialog from being cancelled
		return dialog;
    }
}
