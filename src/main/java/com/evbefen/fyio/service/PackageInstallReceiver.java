/*
 * Works only while "enable_lock_new_app" is on. For each added package not already in the locked
 * list, it opens AskLockInstallationAppActivity with the package's label and name, so the user can
 * choose to lock it. A removal sets skipNextAdd and starts InstallDelayTask. The next add that
 * would prompt then only clears the flag, so a removal followed by an add, as the system sends
 * when an app is replaced, brings no prompt.
 */
package com.evbefen.fyio.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.evbefen.fyio.DeviceManager;
import com.evbefen.fyio.irilockapp.ui.AskLockInstallationAppActivity;
import com.evbefen.fyio.support.FileUtils;

import java.util.List;

public class PackageInstallReceiver extends BroadcastReceiver {

	public static final String TAG =" PackageInstallUninstallReceiver";
	public static boolean skipNextAdd = false;
	@Override
	public void onReceive(Context context, Intent intent) {
	
		SharedPreferences prefs = DeviceManager.getPreferences(context);
		
		// Defaults to false, so nothing happens until the setting is stored as true.
		boolean autoLock = prefs.getBoolean("enable_lock_new_app", false);
		if (!autoLock)
			return;
		
	     final String action = intent.getAction();
	     // Package broadcasts carry a "package:" URI whose scheme-specific part is the bare
	     // package name.
	     final String packageName = intent.getData().getEncodedSchemeSpecificPart();
	     if (Intent.ACTION_PACKAGE_ADDED.equals(action)) 
	     {
	    	 // These two hard-coded package names never bring the prompt.
	    	 if(packageName.equals("com.evbefen.fyio.pro") || packageName.equals("com.evbefen.fyio.lite"))
	    		 return;

		      ApplicationInfo packageInfo = new ApplicationInfo(); 
				try {
					packageInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				
			// Holds the locked package names; a package already locked needs no prompt.
			List<String> excludeList = FileUtils.readLockedPackageNames(context);
			if (excludeList.contains(packageName))
				; //don't worry about the lock
			else
			{
				// Skips just one add and then clears the flag, whatever package that add is for.
				if (skipNextAdd)
				{
					skipNextAdd = false;
				}
				else
				{
					CharSequence label = packageInfo.loadLabel(context.getPackageManager());
					String appName = label == null ? null : label.toString();
		    		Intent in = new Intent(context, AskLockInstallationAppActivity.class);
		    	      in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    	      in.putExtra("label", appName);
		    	      in.putExtra("packageName", packageName);
		    	      context.startActivity(in);
				}
			}
	     } 
	     else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) 
	     {
	    	 skipNextAdd = true;
	    	 // InstallDelayTask is handed this receiver and runs off the main thread.
	    	 AsyncTask<Void, Void, Void> d = new InstallDelayTask(this);
	    	 d.execute();
	     }
	}

}
