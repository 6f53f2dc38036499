package com.evbefen.fyio.irilockapp.ui;

/**
 * Called after saveLockedApps has written the chosen packages; not called when the limit blocks
 * the save.
 */
public interface LockSaveListener {

    public void onLockSaved();
}
