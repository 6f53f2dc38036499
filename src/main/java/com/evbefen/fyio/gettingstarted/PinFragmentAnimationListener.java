/*
 * Animator callback for PinFragment's slide transitions that, when a slide ends, tells the host
 * whether it was entering and re-enables the iris-unlock button.
 */
package com.evbefen.fyio.gettingstarted;

import android.animation.Animator;

class PinFragmentAnimationListener implements Animator.AnimatorListener {

    final PinFragment fragment;
    private final boolean entering;

    PinFragmentAnimationListener(final PinFragment fragment, final boolean entering) {
        this.fragment = fragment;
        this.entering = entering;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // entering is the enter flag that onCreateAnimator passed when it built this listener.
        fragment.listener.onTransitionEnd(entering);
        fragment.unlockIrisButton.setEnabled(true);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

}
