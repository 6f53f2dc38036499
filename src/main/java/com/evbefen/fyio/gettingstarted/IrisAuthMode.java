/*
 * Lists the two modes, NORMAL and VERIFY_TO_OPEN_APP, with no data attached to either.
 */
package com.evbefen.fyio.gettingstarted;

public enum IrisAuthMode {
    NORMAL, VERIFY_TO_OPEN_APP
}
