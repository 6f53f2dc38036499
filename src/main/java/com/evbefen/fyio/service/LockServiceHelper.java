/*
 * Starts, stops and queries the background lock service, and sends it a device-lock request. Each
 * call picks IriLockServiceLite or LockService from FYIOApplication.isLite(). startIfEnabled and
 * stopIfDisabled first consult DeviceManager.isLockServiceEnabled, so callers can invoke them
 * freely on any settings change.
 */
package com.evbefen.fyio.service;

import android.content.Context;
import android.content.Intent;

import com.evbefen.fyio.DeviceManager;
import com.evbefen.fyio.FYIOApplication;
import com.evbefen.fyio.support.FileUtils;

public class LockServiceHelper {
    public static boolean running = false;

    public static void startIfEnabled(Context context) {
        Boolean IS_ENABLED = DeviceManager.isLockServiceEnabled(context);
        // The running check keeps an already running service from being started again.
        if (IS_ENABLED && !isServiceRunning(context)) {
            startLockService(context);
        }
    }

    public static void stopIfDisabled(Context context) {
        Boolean IS_ENABLED = DeviceManager.isLockServiceEnabled(context);
        if (!IS_ENABLED) {
            stopLockService(context);
        }
    }

    public static boolean isServiceRunning(Context context) {
        if (FYIOApplication.isLite()) {
            // Running state is found by fully qualified class name, so these strings must match
            // the class names if the services move or are renamed.
            return FileUtils.isServiceRunning("com.evbefen.fyio.service.IriLockServiceLite", context);
        } else {
            return FileUtils.isServiceRunning("com.evbefen.fyio.service.LockService", context);
        }
    }

    public static void startLockService(Context context) {
        if (FYIOApplication.isLite()) {
            context.startService(new Intent(context, IriLockServiceLite.class));
        } else {
            context.startService(new Intent(context, LockService.class));
        }
    }

    public static void stopLockService(Context context) {
        if (FYIOApplication.isLite()) {
            context.stopService(new Intent(context, IriLockServiceLite.class));
        } else {
            context.stopService(new Intent(context, LockService.class));
        }
    }

    /**
     * Unlike startIfEnabled, this does not check whether the service is enabled. startService
     * starts the service if needed and delivers EXTRA_DEVICE_LOCK set to true in the intent.
     */
    public static void requestDeviceLock(Context context) {
        if (FYIOApplication.isLite()) {
            Intent lockIntent = new Intent(context, IriLockServiceLite.class);
            lockIntent.putExtra("EXTRA_DEVICE_LOCK", true);
            context.startService(lockIntent);
        } else {
            Intent lockIntent = new Intent(context, LockService.class);
            lockIntent.putExtra("EXTRA_DEVICE_LOCK", true);
            context.startService(lockIntent);
        }
    }
}
