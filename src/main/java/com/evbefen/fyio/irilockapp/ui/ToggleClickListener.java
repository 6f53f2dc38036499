package com.evbefen.fyio.irilockapp.ui;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {

    final AppLockFragment owner;

    ToggleClickListener(AppLockFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.onRecoverClicked();
    }
}
