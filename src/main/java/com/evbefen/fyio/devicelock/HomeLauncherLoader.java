/*
 * Builds the list of other home apps for the launcher picker. It takes the HOME activities from
 * FYIOHomeActivity.getOtherHomeActivities, keeps one AppEntry per package with its label loaded,
 * and sorts the result with the inherited nameComparator.
 */
package com.evbefen.fyio.devicelock;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.evbefen.fyio.FYIOHomeActivity;
import com.evbefen.fyio.irilockapp.ui.AppEntry;
import com.evbefen.fyio.irilockapp.ui.InstalledAppsLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HomeLauncherLoader extends InstalledAppsLoader {
	final PackageManager packageManager2 = getContext().getPackageManager();
	
	public HomeLauncherLoader(Context context) {
		super(context);
	}
	
	@Override
	public List<AppEntry> loadInstalledApps() {
		
		Context context = getContext();
		List<ResolveInfo> apps = FYIOHomeActivity.getOtherHomeActivities(context);
		// The capacity is the activity count, an upper bound, since duplicate packages are
		// dropped.
		final List<AppEntry> entries = new ArrayList<AppEntry>(apps.size());
		
		List<String> packageList = new ArrayList<String>();
		
		for (ResolveInfo resolveInfo : apps) {
			
			try {
				// If a package disappears between the HOME query and this lookup,
				// NameNotFoundException is printed and that activity is skipped.
				ApplicationInfo app = context.getPackageManager().getApplicationInfo(resolveInfo.activityInfo.packageName, 0);
				
				// make sure that we do not add duplicates
				if (!packageList.contains(resolveInfo.activityInfo.packageName)) {
					AppEntry entry = new AppEntry(this, app);
					entry.loadLabel(context);
					entries.add(entry);				
					
					packageList.add(resolveInfo.activityInfo.packageName);
				}
				
	
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			

		}
		Collections.sort(entries, nameComparator);
		
		return entries;
	}
}
