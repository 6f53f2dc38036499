package com.evbefen.fyio.service;

class MonitorStarter implements Runnable {

    final LogcatActivityMonitor monitor;

    MonitorStarter(LogcatActivityMonitor only) {
        monitor = only;
    }

    @Override
    public void run() {
        Thread reader = new Thread(new LogcatReader(this));
        reader.setDaemon(true);
        reader.start();
    }
}
