/*
 * Callbacks a PinFragment host activity must implement to receive the submitted PIN, transition
 * ends and button taps.
 */
package com.evbefen.fyio.gettingstarted;

public interface PinFragmentListener {

    void onPinSubmitted(String pin);
    void onTransitionEnd(boolean isEntering);
    void onUnlockIris(boolean isEntering);
    void onRecoverEmail(boolean isEntering);
}
