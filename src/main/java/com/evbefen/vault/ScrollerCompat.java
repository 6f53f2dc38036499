/*
 * Wraps Scroller or OverScroller behind one set of calls, choosing by SDK level once in the
 * constructor; each method forwards to whichever was created.
 */
package com.evbefen.vault;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.widget.OverScroller;
import android.widget.Scroller;

//a wrapper for scroller/overscroller depending on android build
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
class ScrollerCompat {
	/**
	 * True below API 9; exactly one of scroller and overScroller is non-null, matching this flag.
	 */
	boolean legacy;

	Scroller scroller;
	OverScroller overScroller;

	final TouchImageView imageView;

	public ScrollerCompat(TouchImageView view, Context ctx) {
		this.imageView = view;
				
		// OverScroller only exists from API 9, so older devices use Scroller.
		if (Build.VERSION.SDK_INT < 9) {
			this.legacy = true;
			this.scroller = new Scroller(ctx);
		}
		else {
			this.legacy = false;
			this.overScroller = new OverScroller(ctx);
		}
	}

	public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY) {
		if (this.legacy) {
			this.scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
		}
		else {
			this.overScroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
		}		
	}

	public void forceFinished(boolean finished) {
		if (this.legacy) {
			this.scroller.forceFinished(finished);
		}
		else {
			this.overScroller.forceFinished(finished);
		}		
	}

	public boolean isFinished() {
		if (this.legacy) {
			return this.scroller.isFinished();
		}
		else {
			return this.overScroller.isFinished();
		}			
	}

	public boolean computeScrollOffset() {
		if (this.legacy) {
			return this.scroller.computeScrollOffset();
		}
		else {
			return this.overScroller.computeScrollOffset();
		}			
	}

	public int getCurrX() {
		if (this.legacy) {
			return this.scroller.getCurrX();
		}
		else {
			return this.overScroller.getCurrX();
		}		
	}

	public int getCurrY() {
		if (this.legacy) {
			return this.scroller.getCurrY();
		}
		else {
			return this.overScroller.getCurrY();
		}		
	}
}
