package com.evbefen.fyio.service;

import android.content.Context;
import android.os.Handler;

public class LogcatActivityMonitor extends AppMonitor {
  String lastPackageName = "";
  boolean running;    
  private Runnable pollRunnable = new TopTaskPoller(this);
  public LogcatActivityMonitor(Context ctx, Handler h, AppChangeListener l)
  {
      super(ctx, h, l);
  }
  
  public static String getLogcatFilter() {
      return "-v raw ActivityManager:I *:S";
  }
  
  public static String extractPackageName(String startLine) {
      String lineRemainder = startLine.substring(startLine.indexOf("cmp=") + 4);
      lineRemainder = lineRemainder.substring(0, lineRemainder.indexOf(" "));
      return lineRemainder.replace("/", "");
  }
  
   public static String extractClassName(String startLine) {
       if (startLine.indexOf("cmp=") + 4 > startLine.lastIndexOf("/")) {
            return "";
       }
      String lineRemainder = startLine.substring(startLine.indexOf("cmp=") + 4, startLine.lastIndexOf("/"));
      return lineRemainder;
  }
      public static boolean isActivityStartLine(String logLine) {
      // ActivityManager log lines announcing an activity start begin with one of these prefixes
      return logLine.startsWith("Starting acti") || logLine.startsWith("Starting:") || logLine.startsWith("START");
  }
  
  @Override
  public void start() {
    stop();
    running = true;
    handler.post(new MonitorStarter(this));
    handler.post(pollRunnable);
  }

  @Override
  public void stop() {
    running = false;
    handler.removeCallbacks(pollRunnable);
  }

}
