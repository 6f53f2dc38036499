/*
 * Looks at the top activity of the most recent running task and, if it is the system recent-apps
 * screen, calls the activity's openRecentApps.
 */
package com.evbefen.fyio.irilockapp.ui;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

class RecentsCheckRunnable implements Runnable {
    final VerifyActivity activity;

    RecentsCheckRunnable(VerifyActivity verifyActivity) {
        this.activity = verifyActivity;
    }

    @Override
    public void run() {
        ActivityManager am = (ActivityManager) activity.getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Only one task, the most recent, is requested. get(0) needs the list to hold at least one
        // entry.
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
        ComponentName componentInfo = taskInfo.get(0).topActivity;
        // The class name must match exactly; a null top activity is skipped.
        if (componentInfo != null
                && componentInfo.getClassName().equals("com.android.systemui.recent.RecentsActivity")) {
            activity.openRecentApps();
        }
    }
}
