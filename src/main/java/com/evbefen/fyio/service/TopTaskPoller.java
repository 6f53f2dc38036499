package com.evbefen.fyio.service;

class TopTaskPoller implements Runnable {

    final LogcatActivityMonitor monitor;

    TopTaskPoller(LogcatActivityMonitor only) {
        monitor = only;
    }

    @Override
    public void run() {
        synchronized(monitor.lastPackageName) {
            try {
                String packageName = monitor.activityManager.getRunningTasks(1).get(0).topActivity.getPackageName();
                String className = monitor.activityManager.getRunningTasks(1).get(0).topActivity.getClassName();
                monitor.listener.onTopActivityChanged(packageName, className);
            } catch (IndexOutOfBoundsException e) {
                // ignored; polled again below
            }
        }
        monitor.handler.postDelayed(this, 100);
    }
}
