package com.evbefen.fyio.service;

public abstract class AppChangeListener {

  abstract public void onTopActivityChanged(String packageName, String className);

}
