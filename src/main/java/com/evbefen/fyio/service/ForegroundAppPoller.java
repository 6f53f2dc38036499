package com.evbefen.fyio.service;

import android.content.Context;
import android.os.Build;

class ForegroundAppPoller implements Runnable {

    final ForegroundAppMonitor monitor;
    private final Context context;

    ForegroundAppPoller(ForegroundAppMonitor mon, Context context) {
        this.monitor = mon;
    	this.context = context;
    }

    @Override
    public void run() {
    	try {
    		while(monitor.running) {
    			String[] topProcess;
    			if (Build.VERSION.SDK_INT > 20)
                    topProcess = monitor.getTopProcessInfo(context);
                else
                    topProcess = monitor.getTopTaskInfo();
    			if(!topProcess[0].equals(monitor.lastProcessName)) {
    				System.out.println(topProcess[0]);
    				System.out.println(topProcess[1]);
    				monitor.lastProcessName = topProcess[0];
    			}
    			monitor.listener.onTopActivityChanged(topProcess[0], topProcess[1]);
    			try {
					Thread.sleep(300);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
    		}
    	} catch(IndexOutOfBoundsException e) { }
    	
    }
}
