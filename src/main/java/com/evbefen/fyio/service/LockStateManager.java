/*
 * Holds the lock state shared by the service classes in one lazily created instance: the locked
 * package list read from a private file, the activity whitelist, the names unlocked in this
 * session, the last seen package and activity, and a failed-attempt counter. Static helpers read
 * and write boolean options in the app and device-lock SharedPreferences and report the foreground
 * app. getInstance must be called before the instance methods; its first call loads the lists, and
 * reloadLockedApps rebuilds them after the locked file changes.
 */
package com.evbefen.fyio.service;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.evbefen.fyio.devicelock.DeviceLockSettingsFragment;
import com.evbefen.fyio.irilockapp.ui.SettingsPreferenceFragment;
import com.evbefen.fyio.support.FileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LockStateManager {
	
	/**
	 * isMaxAttemptsReached turns true on the fourth failure: after four incrementAttempts calls
	 * from zero, failedAttempts is 4 and 4 >= 4.
	 */
	private final static int MAX_ATTEMPTS = 4;
	private static LockStateManager instance = null;
	
	/**
	 * Entries are package or process names, one per line of locked_apps.lock, some rewritten by
	 * reloadLockedApps.
	 */
	private List lockedPackages;
	/**
	 * Replaced by a fresh default list on every reload, so it holds only the device-admin class.
	 */
	private List whitelistedPackages;
	/**
	 * Holds both package and activity names that passed verification; it grows through
	 * addUnlocked, accepts duplicates and is emptied by clearUnlocked.
	 */
	private List unlockedPackages;
	
	/**
	 * Empty string rather than null when nothing is recorded, so callers can call equals on it
	 * directly.
	 */
	private String currentPackage;
	private String currentActivity;
	private int failedAttempts;

	private LockStateManager() {
        // empty constructor to prevent new instantiations
    }

	public static void setMainTabLockable(Context context, boolean enable) {
		SharedPreferences.Editor editor = SettingsPreferenceFragment.getAppPreferences(context).edit();
		editor.putBoolean("irilockapp_main_tab_lockable", enable);
		// commit writes to storage before returning; the other setters here do the same.
		editor.commit();
	}
	
	public static void setBringToFrontProtection(Context context, boolean enable) {
		SharedPreferences.Editor editor = SettingsPreferenceFragment.getAppPreferences(context).edit();
		editor.putBoolean("bring_to_fron_data_protection", enable);
		editor.commit();
	}
	
	public static void setReturnToMainMenu(Context context, boolean enable) {
		SharedPreferences.Editor editor = SettingsPreferenceFragment.getAppPreferences(context).edit();
		editor.putBoolean("return_to_main_menu", enable);
		editor.commit();
	}

	public static void setDeviceLockMainLockable(Context context, boolean enable) {
		SharedPreferences.Editor editor = DeviceLockSettingsFragment.getLockPreferences(context).edit();
		editor.putBoolean("devicelock_main_lockable", enable);
		editor.commit();
	}
	
	public static void setNeedOpenFyioSetting(Context context, boolean enable) {
		SharedPreferences.Editor editor = SettingsPreferenceFragment.getAppPreferences(context).edit();
		editor.putBoolean("need_open_fyio_setting", enable);
		editor.commit();
	}
	
	public static boolean isMainTabLockable(Context context) {
		// Defaults to true when never set, as does devicelock_main_lockable; the other options
		// default to false.
		return SettingsPreferenceFragment.getAppPreferences(context).getBoolean("irilockapp_main_tab_lockable", true); 
	}
	
	public static boolean isBringToFrontProtection(Context context) {
		return SettingsPreferenceFragment.getAppPreferences(context).getBoolean("bring_to_fron_data_protection", false); 
	}
	
	public static boolean isReturnToMainMenu(Context context) {
		return SettingsPreferenceFragment.getAppPreferences(context).getBoolean("return_to_main_menu", false); 
	}
	
	public static boolean isNeedOpenFyioSetting(Context context) {
		return SettingsPreferenceFragment.getAppPreferences(context).getBoolean("need_open_fyio_setting", false); 
	}
	
	public static boolean isDeviceLockMainLockable(Context context) {
		return DeviceLockSettingsFragment.getLockPreferences(context).getBoolean("devicelock_main_lockable", true);
	}
	
	public static boolean isDeviceLockEnabled(Context context) {
		return DeviceLockSettingsFragment.getLockPreferences(context).getBoolean("enable_device_lock", false);
	}
	
	public static List getDefaultWhitelist()
	{
		// A new list is built on each call, so callers may change it without affecting other
		// copies.
		List result = new ArrayList();
		// Device administrators
		result.add("com.android.settings.DeviceAdminAdd");
		return result;
	}

	/**
	 * Returns the process name of the foreground app, or the class name of the
	 * top activity on older systems; null if none is reported.
	 */
	public static String getForegroundAppName(Context context) {
		String name = null;
		try {
			ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			// On API above 19 it takes the process name of the first entry in
			// getRunningAppProcesses; older systems give the class of the top activity of the most
			// recent task.
			if (Build.VERSION.SDK_INT > 19) {
				name = activityManager.getRunningAppProcesses().get(0).processName;
			} else {
				name = activityManager.getRunningTasks(1).get(0).topActivity.getClassName();
			}
		} catch (IndexOutOfBoundsException e) {
			// nothing running is reported
		}
		return name;
	}
 
    public static LockStateManager getInstance(Context context) {
    	// The context is used only on the first call, to load the lists; later calls return the
    	// existing instance and ignore it.
    	if(instance == null) {
    		instance = new LockStateManager();
    		instance.initState(context);
    		return instance;
    	}
        return instance;
    }
    
    private void initState(Context context) {
    	lockedPackages = new ArrayList();
    	whitelistedPackages = new ArrayList();
    	unlockedPackages = new ArrayList();
    	currentPackage = "";
    	currentActivity = "";
    	failedAttempts = 0;
    	reloadLockedApps(context);
    }
    
    private List readLockedAppsFile(Context context)
    {
    	List lockedAppsList = new ArrayList();
		try {
			FileInputStream fIn = null;
		    InputStreamReader isr = null;
		    File file = context.getFileStreamPath("locked_apps.lock");
		    // A missing file yields an empty list, so nothing is locked.
		    if (file.exists())
		    {
			    fIn = context.openFileInput("locked_apps.lock");
			    isr = new InputStreamReader(fIn);
			    BufferedReader inputBuffer = new BufferedReader(isr);
			    try {
			    	StringBuilder sb = new StringBuilder();
			        String line;
			        // Each line becomes one entry as read, with no trimming or de-duplication: a
			        // file with two lines gives a two-item list.
			        while((line = inputBuffer.readLine()) != null) {
			            sb.append(line);
			            lockedAppsList.add(line);
			        }
			    }
			    finally {
			    	try {
						inputBuffer.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
			    }
		    }
		} catch (FileNotFoundException e) {
			// On a read error the lines read so far are still returned.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return lockedAppsList;
    }
    
    public void reloadLockedApps(Context context)
    {
		lockedPackages.clear();
		whitelistedPackages.clear();
		// The clear above acts on the old list; the field then points at a fresh default list.
		whitelistedPackages = getDefaultWhitelist();
		
		List lockedAppsList = readLockedAppsFile(context);
		Iterator it = lockedAppsList.iterator();
		
		while(it.hasNext()) {
			String pkg= (String)it.next();
			// newer systems report the process name of these apps
			if (Build.VERSION.SDK_INT > 20) {
				if (pkg.equals("com.google.android.music")) {
					lockedPackages.add("com.google.android.music:ui");
				} else if (pkg.equals("com.google.android.play.games")) {
					lockedPackages.add("com.google.android.play.games.ui");
				} else if (pkg.equals("com.google.android.googlequicksearchbox")) {
					lockedPackages.add("com.google.android.googlequicksearchbox:search");
				} else if (pkg.equals("com.google.android.gms")) {
					lockedPackages.add("com.google.android.gms.ui");
				} else {
					lockedPackages.add(pkg);
				}
			} else {
				lockedPackages.add(pkg);
			}
		}
    }
    
    public void setAttempts(int value) {
    	failedAttempts = value;
    }
    
    public void addUnlocked(String packageName) {
    	unlockedPackages.add(packageName);
    }
    
    public void clearUnlocked() {
    	unlockedPackages.clear();
    }
    
    public void removeUnlocked(String packageName) {
    	// On API above 20 two calls remove up to two copies of the name, since List.remove drops
    	// only the first match.
    	if (Build.VERSION.SDK_INT > 20) {
    		unlockedPackages.remove(packageName);
    		unlockedPackages.remove(packageName);
    	} else {
    		unlockedPackages.remove(packageName);
    	}
    }
    
    public void setCurrentPackage(String packageName) {
    	currentPackage = packageName;
    }
    
    public String getCurrentPackage() {
    	return currentPackage;
    }
    
    public void setCurrentActivity(String activityName) {
    	currentActivity = activityName;
    }
    
    public String getCurrentActivity() {
    	return currentActivity;
    }
    
    public boolean isLocked(String packageName) {
    	// Null or empty names, as FileUtils.isEmpty reports them, are never locked; isUnlocked and
    	// isWhitelisted use the same guard.
    	return !FileUtils.isEmpty(packageName) && lockedPackages.contains(packageName);
    }
    
    public boolean isUnlocked(String packageName) {
    	return !FileUtils.isEmpty(packageName) && unlockedPackages.contains(packageName);
    }
    
    public boolean isWhitelisted(String activityName) {
    	return !FileUtils.isEmpty(activityName) && whitelistedPackages.contains(activityName);
    }
    
    public boolean hasLockedAppsFile(Context context) {
    	// Reads the whole file on each call; true only when it exists and has at least one line.
    	return readLockedAppsFile(context).size() > 0;
    }
    
    public void incrementAttempts() {
    	failedAttempts = failedAttempts + 1;
    }
    
    public int getAttempts() {
    	return failedAttempts;
    }
    
    public boolean isMaxAttemptsReached() {
    	return failedAttempts >= MAX_ATTEMPTS;
    }
    
    public void resetAttempts() {
    	failedAttempts = 0;
    }
}
