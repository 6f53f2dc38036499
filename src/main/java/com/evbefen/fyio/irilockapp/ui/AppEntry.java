/*
 * Wraps one installed application's ApplicationInfo for a list row. It caches the row's label and
 * icon, which are loaded from the package manager, and tracks whether the APK file exists. When
 * the file is missing, the label falls back to the package name. The icon then falls back to a
 * built-in drawable if the label matches the wifi, bluetooth or auto-sync string, or to the system
 * default app icon. Selection and tag are plain per-row values set by callers.
 */
package com.evbefen.fyio.irilockapp.ui;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;

import com.evbefen.fyio.Drawables;
import com.evbefen.fyio.StringResources;

import java.io.File;

public class AppEntry {
	
	private String label;
    private Drawable icon;
    private boolean selected;
    private final InstalledAppsLoader owner;
    private final ApplicationInfo info;
    private final File apkFile;
    private boolean sourceAvailable;
    private String tag;

    public AppEntry(InstalledAppsLoader owner, ApplicationInfo info) {
        this.owner = owner;
        this.info = info;
        if(info != null){
        	// apkFile is null when info is null, and getIcon checks for that case.
        	apkFile = new File(info.sourceDir);
        } else {
        	apkFile = null;
        }
    }
    
    /**
     * Returns the text after the last dot. For example, "com.example.mail" gives "mail", and a
     * name with no dot is returned whole.
     */
    public static String lastSegment(String packageName) {
		String[] segments = packageName.split("\\.");
		if (segments.length > 0) {
			return segments[segments.length - 1];
		}
		return packageName;
	}
    
    public ApplicationInfo getInfo() {
    	return info;
    }
    
    public void loadLabel(Context context) {
        // Reloads while no label is set or while the APK was last seen missing. An entry first
        // labelled with its package name therefore picks up its real label once the file exists.
        if (label == null || !sourceAvailable) {
            if (!apkFile.exists()) {
            	sourceAvailable = false;
            	label = info.packageName;
            } else {
            	sourceAvailable = true;
            	CharSequence labelSeq = info.loadLabel(context.getPackageManager());
                label = (labelSeq != null) ? labelSeq.toString() : info.packageName;
            }
        }
    }
    
    public void setSelected(boolean selected) {
		this.selected = selected;
	}
    
    public String getLabel() {
		return this.label;
	}
    
    public void setLabel(String label) {
		this.label = label;
	}

	public String getPackageName() {
    	return this.info.packageName;
    }
	
	public void setTag(String tag) {
		this.tag = tag;
	}

	public boolean isSelected() {
		return this.selected;
	}
	
	public Drawable getIcon() {
        // With no cached icon, an existing APK supplies the icon and caches it. A missing APK
        // marks the source unavailable and tries the label-matched drawables, which are not
        // cached.
        if (icon == null) {
            if (apkFile != null && apkFile.exists()) {
                icon = info.loadIcon(owner.packageManager);
                return icon;
            } else {
            	sourceAvailable = false;
            	if(this.label.equals(owner.getContext().getResources().getString(StringResources.wifi))){
            		return owner.getContext().getResources().getDrawable(Drawables.wifi_icon);
            	} else if(this.label.equals(owner.getContext().getResources().getString(StringResources.bluetooth))){
            		return owner.getContext().getResources().getDrawable(Drawables.bluetooth_icon);
            	} else if(this.label.equals(owner.getContext().getResources().getString(StringResources.autosync))){
            		return owner.getContext().getResources().getDrawable(Drawables.auto_sync_icon);
            	}
            }
        } else if (sourceAvailable) {
            return icon;
        } else if (apkFile != null && apkFile.exists()) {
        	sourceAvailable = true;
        	icon = info.loadIcon(owner.packageManager);
            return icon;
        }
        // Every path that did not return earlier ends here with the system default icon, which is
        // not cached, so the lookup repeats on each call.
        return owner.getContext().getResources().getDrawable(android.R.drawable.sym_def_app_icon);
    }
	
	public String getTag() {
		return this.tag;
	}
	
    @Override public String toString() {
        return label;
    }
}
