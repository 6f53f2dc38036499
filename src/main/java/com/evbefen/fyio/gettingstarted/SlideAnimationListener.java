/*
 * Relays a capture fragment's slide animation to its callback, passing whether it is the entering
 * slide; cancel and repeat are ignored.
 */
package com.evbefen.fyio.gettingstarted;

import android.animation.Animator;

class SlideAnimationListener implements Animator.AnimatorListener {
	
	final IrisCaptureFragment fragment;
	private final boolean slideIn;
	
	SlideAnimationListener(IrisCaptureFragment fragment, boolean slideIn) {
		this.fragment = fragment;
		this.slideIn = slideIn;
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// Also reached after a cancel, since Animator calls onAnimationEnd following
		// onAnimationCancel.
		fragment.callback.onSlideFinished(slideIn);
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}

	@Override
	public void onAnimationStart(Animator animation) {
		fragment.callback.onSlideStarted(slideIn);
	}

}
