/*
 * Background loop that collapses the status bar by reflection about every 50 ms while
 * VerifyActivity.deviceUnlockPending stays true. It stops when that flag turns false or the task
 * is cancelled.
 */
package com.evbefen.fyio.irilockapp.ui;

import android.os.AsyncTask;
import android.os.Build;

import java.lang.reflect.Method;

class StatusBarCollapseTask extends AsyncTask<Void, Void, Void> {
    final VerifyActivity activity;

    StatusBarCollapseTask(VerifyActivity verifyActivity) {
        this.activity = verifyActivity;

    }

    @Override
    protected Void doInBackground(Void... params) {
        // The static flag is read from this worker thread, so the loop ends only after another
        // thread clears it or cancel is requested.
        while (VerifyActivity.deviceUnlockPending) {
            if (isCancelled())
                break;

            try {
                Object statusBarService = activity.getSystemService("statusbar");
                Class<?> statusBarManager = Class.forName("android.app.StatusBarManager");
                if (Build.VERSION.SDK_INT <= 16) {
                    Method collapse = statusBarManager.getMethod("collapse");
                    collapse.setAccessible(true);
                    collapse.invoke(statusBarService);
                } else {
                    Method collapse = statusBarManager.getMethod("collapsePanels");
                    collapse.setAccessible(true);
                    collapse.invoke(statusBarService);
                }
                // The sleep sits inside the try, so if any earlier call throws, the pause is
                // skipped and the next pass runs at once.
                Thread.sleep(50L);
            } catch (Exception e) {
            }
        }
        return null;
    }
}
