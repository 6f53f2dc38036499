/*
 * Single-method callback; onDone takes no arguments and returns nothing.
 */
package com.evbefen.vault;

public interface VaultRefreshListener {

    void onDone();
}
