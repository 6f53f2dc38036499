/*
 * Implemented by a VaultImageAdapter's context; VaultImageClickListener calls it after every
 * selection toggle.
 */
package com.evbefen.vault;

public interface VaultSelectionListener {

    void onSelectionChanged();
}
