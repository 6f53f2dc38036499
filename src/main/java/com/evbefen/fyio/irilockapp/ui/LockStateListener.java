/*
 * Callback that AppListFragment invokes from refreshAppList after restarting the list.
 */
package com.evbefen.fyio.irilockapp.ui;

public interface LockStateListener {

    void onLockStateChanged();
}
