package com.evbefen.fyio.irilockapp.ui;

/**
 * Callbacks from AppListFragment2: onConfirm on confirmation, onListChanged after each load
 * finishes.
 */
public interface AppListListener {
    public void onConfirm();
    public void onListChanged();
}
