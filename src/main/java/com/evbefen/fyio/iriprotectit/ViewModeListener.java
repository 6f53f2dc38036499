/*
 * Receives the view mode chosen in ViewModeDialog, as one of its mode constants.
 */
package com.evbefen.fyio.iriprotectit;

public interface ViewModeListener {
    void onViewModeSelected(int mode);
}
