/*
 * Forwards clicks on the request-e-mail button to the owning fragment, which opens the recovery
 * request dialog.
 */
package com.evbefen.fyio.irilockapp.ui;

import android.view.View;

class RequestEmailClickListener implements View.OnClickListener{
		final ForgotPinFragment owner;
		RequestEmailClickListener(ForgotPinFragment owner){
			this.owner = owner;
		}
		@Override
		public void onClick(View v) {
			owner.onRequestEmailClicked();
		}
}
