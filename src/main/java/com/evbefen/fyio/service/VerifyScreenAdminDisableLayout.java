package com.evbefen.fyio.service;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class VerifyScreenAdminDisableLayout extends LinearLayout {
	public UnlockCallback unlockCallback;
		public VerifyScreenAdminDisableLayout(Context context) {
	       super(context);
	    }
		public VerifyScreenAdminDisableLayout(Context context, AttributeSet attrs) {
	       super(context, attrs);
	    }
		public VerifyScreenAdminDisableLayout(Context context, AttributeSet attrs, int defStyle) {
	       super(context, attrs, defStyle);
	    }
}
