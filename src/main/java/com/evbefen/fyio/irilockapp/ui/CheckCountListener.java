package com.evbefen.fyio.irilockapp.ui;

/**
 * Receives the number of checked rows after each checkbox change.
 */
public interface CheckCountListener {

    public void onCheckedCountChanged(int count);
}
