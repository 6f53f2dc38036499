/*
 * Broadcast receiver built with a MainFragmentTabs instance, which it keeps in a final field; on
 * each broadcast it compares the intent's action with the screen-off action.
 */
package com.evbefen.fyio.irilockapp.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ScreenOffReceiver extends BroadcastReceiver {

    final MainFragmentTabs tabs;

    ScreenOffReceiver(MainFragmentTabs tabs) {
        this.tabs = tabs;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        intent.getAction().equals("android.intent.action.SCREEN_OFF");
    }
}
