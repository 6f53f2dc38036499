/*
 * Loads, on a background thread, the launchable apps that are not yet locked, as AppEntry objects
 * sorted by label. loadInstalledApps queries launcher activities and skips duplicate packages,
 * packages in the locked list read once in the constructor, and this app's own package. The last
 * result is kept in cachedApps: onStartLoading redelivers it and reloads only when content changed
 * or nothing is cached, and onReset clears it. onAppsChanged is an empty hook called from several
 * delivery paths.
 */
package com.evbefen.fyio.irilockapp.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;

import com.evbefen.fyio.support.FileUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class InstalledAppsLoader extends android.support.v4.content.AsyncTaskLoader {

	public static final Comparator nameComparator = new AppNameComparator();
	List cachedApps;
	final PackageManager packageManager;

	/**
	 * Read once at construction, so apps locked later are excluded only by a newly created loader.
	 */
	List                lockedApps;

	/**
	 * Linear search by package name; a null appInfo gives false.
	 */
	private boolean isLocked(ApplicationInfo appInfo) {

		boolean result = false;

		if (appInfo!=null) {
			for (ApplicationInfo app:(List<ApplicationInfo>)lockedApps) {
				if (appInfo.packageName.equals(app.packageName)) {
					result = true;
					break;
				}
			}
		}

		return result;
	}

	@Override
	public void onCanceled(Object obj) {
		super.onCanceled(obj);
		onAppsChanged((List)obj);
	}

	public void deliverApps(List list) {

		if (isReset() && list != null)
			onAppsChanged(list);

		// Cached whether or not the loader is started, so onStartLoading can redeliver the list
		// later; it reaches the base class only while started.
		cachedApps = list;

		if (isStarted()) {
			super.deliverResult(list);
		}

		if (list != null)
			onAppsChanged(list);
	}

	@Override
	public void deliverResult(Object obj) {
		deliverApps((List)obj);
	}

	public void publishResult(List list) {
		deliverResult(list);
	}

	protected void onAppsChanged(List list) {
	}

	@Override
	public Object loadInBackground() {
		return loadInstalledApps();
	}

    public InstalledAppsLoader(Context context) {
        super(context);

        packageManager = getContext().getPackageManager();
        lockedApps = FileUtils.getLockedApps(context);
    }

    public List loadInstalledApps() {

        Context context = getContext();

	    Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
	    mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
	    // Only activities with MAIN and LAUNCHER are returned, so apps without a launcher entry
	    // are never offered.
	    List appsResolveInfo = context.getPackageManager().queryIntentActivities(mainIntent, 0);
	    List list = new ArrayList(appsResolveInfo.size());
	    // Records packages already added, so an app with two launcher activities appears only
	    // once.
	    List packageNameList=new ArrayList();

	    for(ResolveInfo appResolveInfo:(List<ResolveInfo>)appsResolveInfo) {

			try {
				ApplicationInfo appInfo = context.getPackageManager()
						.getApplicationInfo(appResolveInfo.activityInfo.packageName,0);

				// skip duplicates, already locked apps and this app itself
				if(!packageNameList.contains(appResolveInfo.activityInfo.packageName) && !isLocked(appInfo)  && !appInfo.packageName.equals(context.getPackageName())) {

					// On API 21 and above, two further named packages are skipped; below that,
					// entries are built without this check.
					if(Build.VERSION.SDK_INT>20) {
						//Prevent adding (pro/lite) version
						if(!appInfo.packageName.equals("com.evbefen.fyio.pro") && !appInfo.packageName.equals("com.evbefen.fyio.lite")) {
							AppEntry appentry = new AppEntry(this, appInfo);
							appentry.loadLabel(context);
							list.add(appentry);
							packageNameList.add(appResolveInfo.activityInfo.packageName);
						}
					}
					else {
						AppEntry appentry = new AppEntry(this, appInfo);
						appentry.loadLabel(context);
						list.add(appentry);
						packageNameList.add(appResolveInfo.activityInfo.packageName);
					}
				}
			} catch (PackageManager.NameNotFoundException e) {

				// A package that cannot be found between the query and this lookup is logged and
				// skipped.
				e.printStackTrace();
			}
		}

        Collections.sort(list, nameComparator);
        return list;
    }

    @Override
    protected void onStartLoading() {

        // Gives the cached list to the caller at once, before any reload.
        if (cachedApps != null) {
			deliverApps(cachedApps);
        }

        // takeContentChanged also clears the changed flag, so one change triggers only one reload.
        if (takeContentChanged() || cachedApps == null) {
			forceLoad();
		}
    }

    @Override
    protected void onStopLoading() {

        // Cancels any running background load; cachedApps is left untouched.
        cancelLoad();
    }

    @Override
    protected void onReset() {

        super.onReset();

        onStopLoading();

        // Dropping the cache makes the next start run a full load.
        if (cachedApps != null) {
            onAppsChanged(cachedApps);
            cachedApps = null;
        }
    }
}
