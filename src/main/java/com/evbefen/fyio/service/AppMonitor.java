package com.evbefen.fyio.service;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;

public abstract class AppMonitor {

    protected ActivityManager activityManager;
    protected Handler handler;
    protected AppChangeListener listener;

    public AppMonitor(Context c, Handler h, AppChangeListener l) {
        handler = h;
        listener = l;
        activityManager = (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
    }

    abstract public void start();

    abstract public void stop();

}
