/*
 * Handler callback that redraws every adapter row when any message arrives, used when a full
 * thumbnail load ends; it always reports the message as handled.
 */
package com.evbefen.fyio.iriprotectit;

import android.os.Handler;
import android.os.Message;

class NotifyDataCallback implements Handler.Callback {
    final FileListAdapter adapter;


    NotifyDataCallback(FileListAdapter parentAdapter) {
        adapter = parentAdapter;
    }

    public boolean handleMessage(Message msg) {
        adapter.notifyDataSetChanged();
        return true;

    }
}
