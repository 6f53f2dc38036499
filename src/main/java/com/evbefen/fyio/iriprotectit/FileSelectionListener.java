/*
 * Callbacks through which the file list adapter reads and changes the selection, moves to a
 * directory and shows messages.
 */
package com.evbefen.fyio.iriprotectit;

import java.util.List;

public interface FileSelectionListener {
    void selectFile(String path);

    void selectFiles(List files);

    void deselectFile(String path);

    boolean isSelected(String path);

    void onSelectionChanged();

    void navigateTo(String path);

    void showMessage(String message);
}
