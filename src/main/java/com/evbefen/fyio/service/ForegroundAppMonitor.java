package com.evbefen.fyio.service;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ForegroundAppMonitor extends AppMonitor {


    private Runnable pollRunnable;
	boolean running;
    String lastProcessName = "";

    public ForegroundAppMonitor(Context c, Handler h, AppChangeListener l) {
        super(c, h, l);
        pollRunnable = new ForegroundAppPoller(this, c);
    }

    /********************* AppMonitor implementation *********************/

	@Override
	public void start() {
		stop();
		running = true;
		handler.post(pollRunnable);
	}

	@Override
	public void stop() {
		running = false;
		handler.removeCallbacks(pollRunnable);
	}

    /******************* Internals ***************/
    
    String[] getForegroundPackages() {
		Set<String> foregroundPackages = new HashSet<String>();
		List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        for(ActivityManager.RunningAppProcessInfo processInfo: processes) {
        	if(processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
        		foregroundPackages.addAll(Arrays.asList(processInfo.pkgList));
			}
		}
        return foregroundPackages.toArray(new String[foregroundPackages.size()]);
    }
    
    String[] getTopProcessInfo(Context c) {    	
    	ActivityManager.RunningAppProcessInfo foregroundAppProcessInfo = activityManager.getRunningAppProcesses().get(0);
   		 return new String[]{foregroundAppProcessInfo.processName, foregroundAppProcessInfo.processName};
    }
    
    String[] getTopTaskInfo() {
    	
    	ComponentName topActivity = activityManager.getRunningTasks(1).get(0).topActivity;
    		 return new String[]{topActivity.getPackageName(), topActivity.getClassName()};
    }
    
    
}
