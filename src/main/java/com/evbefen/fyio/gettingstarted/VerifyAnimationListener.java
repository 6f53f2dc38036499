/*
 * Reports the start and end of a verify fragment slide to the fragment's callback, passing whether
 * the fragment was entering. When the slide ends, it enables unlockPinButton again. Cancel and
 * repeat events are ignored.
 */
package com.evbefen.fyio.gettingstarted;

import android.animation.Animator;

class VerifyAnimationListener implements Animator.AnimatorListener {
    final VerifyIrisFragment owner;
    private final boolean entering;
    VerifyAnimationListener(VerifyIrisFragment owner, boolean entering) { this.owner = owner; this.entering = entering; }
    @Override public void onAnimationStart(Animator animation) {
        owner.callback.onSlideStarted(entering);
    }
    @Override public void onAnimationEnd(Animator animation) {
        owner.callback.onSlideFinished(entering);
        owner.unlockPinButton.setEnabled(true);
    }
    @Override public void onAnimationCancel(Animator animation) { }
    @Override public void onAnimationRepeat(Animator animation) { }
}
