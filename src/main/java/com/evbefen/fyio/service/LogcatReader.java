package com.evbefen.fyio.service;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Reads the ActivityManager log through logcat with the monitor's filter and reports each activity
 * start line to the monitor's listener, until the monitor stops. Reading other apps' log lines
 * needs READ_LOGS.
 */
class LogcatReader implements Runnable {

    final MonitorStarter starter;

    LogcatReader(MonitorStarter starter) {
        this.starter = starter;
    }

    @Override
    public void run() {
        LogcatActivityMonitor monitor = starter.monitor;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("logcat " + LogcatActivityMonitor.getLogcatFilter());
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while (monitor.running && (line = reader.readLine()) != null) {
                if (LogcatActivityMonitor.isActivityStartLine(line)) {
                    try {
                        String packageName = LogcatActivityMonitor.extractPackageName(line);
                        String className = LogcatActivityMonitor.extractClassName(line);
                        synchronized (monitor.lastPackageName) {
                            monitor.listener.onTopActivityChanged(packageName, className);
                        }
                    } catch (IndexOutOfBoundsException e) {
                        // a start line without a component; the next one is read
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }
}
