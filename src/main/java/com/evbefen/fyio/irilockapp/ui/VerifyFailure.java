package com.evbefen.fyio.irilockapp.ui;

/**
 * Verify failure cause enum.
 *
 */
public enum VerifyFailure {

    PIN_NOT_MATCH,
    IRIS_NOT_MATCH,
    OVER_SIZE_ENCRYP_LITE
}
