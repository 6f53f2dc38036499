/*
 * Stages of a capture view, each with an int code from 0 to 3. fromCode maps a code back to its
 * constant by scanning STATES and throws IllegalArgumentException for any other value.
 */
package com.evbefen.fyio.irilockapp.ui;

/**
 * Capture views states enumeration
 */
enum CaptureState {
    INIT(0), STARTING(1), READY(2), CAPTURED(3);

    private int code;
    /**
     * fromCode searches only this table, so a new constant must also be listed here.
     */
    private static CaptureState[] STATES = {INIT, STARTING, READY, CAPTURED};

    CaptureState() {}

    CaptureState(CaptureState state){
        this.code = state.code;
    }

    CaptureState(int n){
        this.code = n;
    }

    public final int getCode() {
        return code;
    }

    public static CaptureState fromCode(int code)
    {
        for (int a = 0; a < STATES.length; a++) {
            if (STATES[a].code == code)
                return STATES[a];
        }
        throw new IllegalArgumentException("No enum " + CaptureState.class + " with value " + code);
    }
}
