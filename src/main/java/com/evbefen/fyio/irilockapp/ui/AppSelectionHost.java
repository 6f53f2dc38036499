package com.evbefen.fyio.irilockapp.ui;

import java.util.List;

/**
 * Lets an adapter read the host's selected entries and trigger confirmation without depending on
 * the host's class.
 */
public interface AppSelectionHost {
    List getSelectedApps();
    void confirmSelection();
}
