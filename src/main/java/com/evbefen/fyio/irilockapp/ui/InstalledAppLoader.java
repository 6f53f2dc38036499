/*
 * Builds the list of entries offered for locking. It queries launcher activities and makes one
 * AppEntry per distinct package other than this app, then sorts them by name; entries with either
 * of two specific labels are held in a separate list. It then prepends pseudo-entries for
 * auto-sync, Bluetooth and Wi-Fi, the held-back entries, and an Install/Uninstall entry. Finally
 * it marks as selected every entry whose package is in the stored locked-app list. The
 * pseudo-entries take their selection from the stored locked package names instead.
 */
package com.evbefen.fyio.irilockapp.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;

import com.evbefen.fyio.StringResources;
import com.evbefen.fyio.support.FileUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InstalledAppLoader extends InstalledAppsLoader {

    public InstalledAppLoader(Context context) {
        super(context);
    }

    @Override
    public List loadInstalledApps() {
        Context context = this.getContext();
        Intent mainIntent = new Intent("android.intent.action.MAIN", null);
        mainIntent.addCategory("android.intent.category.LAUNCHER");
        // With flags 0 every matching activity is returned, so a package with several launcher
        // activities appears several times; packageNameList removes the repeats.
        List<ResolveInfo> launcherApps = context.getPackageManager().queryIntentActivities(mainIntent, 0);
        List entryList = new ArrayList<>(launcherApps.size());
        List packageNameList = new ArrayList<>();
        ArrayList settingAppEntryList = new ArrayList<>();

        for (ResolveInfo ri : launcherApps) {
            try {
                if(ri.activityInfo.packageName.equals("com.google.android.gms")) {
                    System.out.println("em day");
                }

                ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(ri.activityInfo.packageName, 0);
                // Repeats are dropped by package name, so the first launcher activity of a package
                // wins; this app's own package is never added.
                if(!packageNameList.contains(ri.activityInfo.packageName)
                        && !appInfo.packageName.equals(context.getPackageName())) {
                    AppEntry entry = new AppEntry(this, appInfo);
                    entry.loadLabel(context);
                    // Matched by exact label text rather than package name.
                    if(!entry.getLabel().equals("Settings") && !entry.getLabel().equals("Google Play Store")) {
                        // Above API level 20 the Pro and Lite packages are left out of the list
                        if(Build.VERSION.SDK_INT > 20) {
                            if(!appInfo.packageName.equals("com.evbefen.fyio.pro")
                                    && !appInfo.packageName.equals("com.evbefen.fyio.lite")) {
                                entryList.add(entry);
                            }
                        } else {
                            entryList.add(entry);
                        }
                    } else {
                        // Kept out of the sorted list so these entries can be placed near the top
                        // later.
                        settingAppEntryList.add(entry);
                    }
                    // Recorded after both branches, including entries dropped on newer API levels,
                    // so later activities of the same package are skipped as well.
                    packageNameList.add(ri.activityInfo.packageName);
                }
            } catch (PackageManager.NameNotFoundException e) {
                // A package that cannot be resolved is skipped, and the loop goes on to the next
                // activity.
                e.printStackTrace();
            }
        }

        // Only ordinary app entries are sorted; everything prepended afterwards keeps a fixed
        // order above them.
        Collections.sort(entryList, nameComparator);
        ApplicationInfo installAppInfo;
        try {
            installAppInfo = context.getPackageManager().getApplicationInfo(this.getContext().getResources().getString(StringResources.install_package), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // If the install package is missing, the Install/Uninstall entry has null info, so the
            // locked-app marking below never selects it.
            installAppInfo = null;
        }

        // Pseudo-entries have no ApplicationInfo; their package name goes in the tag, and their
        // selection comes from the stored locked package names.
        AppEntry autoSyncEntry = new AppEntry(this, (ApplicationInfo) null);
        autoSyncEntry.setLabel(this.getContext().getResources().getString(StringResources.autosync));
        autoSyncEntry.setTag(this.getContext().getResources().getString(StringResources.autosync_package));
        List autoSyncSelectedPackages = FileUtils.readLockedPackageNames(context);
        if(autoSyncSelectedPackages.contains(context.getResources().getString(StringResources.autosync_package))) {
            autoSyncEntry.setSelected(true);
        }

        entryList.add(0, autoSyncEntry);
        AppEntry bluetoothEntry = new AppEntry(this, (ApplicationInfo)null);
        bluetoothEntry.setLabel(this.getContext().getResources().getString(StringResources.bluetooth));
        bluetoothEntry.setTag(this.getContext().getResources().getString(StringResources.bluetooth_package));
        List bluetoothSelectedPackages = FileUtils.readLockedPackageNames(context);
        if(bluetoothSelectedPackages.contains(context.getResources().getString(StringResources.bluetooth_package))) {
            bluetoothEntry.setSelected(true);
        }

        entryList.add(0, bluetoothEntry);
        AppEntry wifiEntry = new AppEntry(this, (ApplicationInfo)null);
        wifiEntry.setLabel(this.getContext().getResources().getString(StringResources.wifi));
        wifiEntry.setTag(this.getContext().getResources().getString(StringResources.wifi_package));
        List wifiSelectedPackages = FileUtils.readLockedPackageNames(context);
        if(wifiSelectedPackages.contains(context.getResources().getString(StringResources.wifi_package))) {
            wifiEntry.setSelected(true);
        }

        entryList.add(0, wifiEntry);
        AppEntry installAppEntry = new AppEntry(this, installAppInfo);
        installAppEntry.setLabel("Install/Uninstall");

        // Each add at index 0 reverses order, so held-back entries [A, B] end up as B, A.
        for(int i = 0; i < settingAppEntryList.size(); ++i) {
            entryList.add(0, (AppEntry) settingAppEntryList.get(i));
        }

        // Final top of list: Install/Uninstall, the held-back entries, Wi-Fi, Bluetooth,
        // auto-sync, then the sorted apps.
        entryList.add(0, installAppEntry);
        List lockedApps = FileUtils.getLockedApps(this.getContext());
        // A null result counts as no locked apps.
        if(lockedApps == null) {
            lockedApps = new ArrayList();
        }

        // Mark every entry whose package is already locked
        for(int i = 0; i < lockedApps.size(); ++i) {
            // Linear search for the first entry with non-null info and a matching package, costing
            // locked count times entry count; entries with null info are skipped.
            int foundIndex = -1;

            for(int j = 0; j < entryList.size(); ++j) {
                if(((AppEntry)entryList.get(j)).getInfo() != null && ((AppEntry)entryList.get(j)).getPackageName().equals(((ApplicationInfo) lockedApps.get(i)).packageName)) {
                    foundIndex = j;
                    break;
                }
            }

            if(foundIndex != -1) {
                ((AppEntry)entryList.get(foundIndex)).setSelected(true);
            }
        }

        return entryList;
    }
}
