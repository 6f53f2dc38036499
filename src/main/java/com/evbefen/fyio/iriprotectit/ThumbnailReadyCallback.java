/*
 * Handler callback that redraws the adapter's rows when a single-file thumbnail load ends; it
 * always reports the message as handled.
 */
package com.evbefen.fyio.iriprotectit;

import android.os.Handler;
import android.os.Message;

class ThumbnailReadyCallback implements Handler.Callback {
    final FileListAdapter adapter;


    ThumbnailReadyCallback(FileListAdapter parentAdapter) {
        adapter = parentAdapter;
    }

    public boolean handleMessage(Message msg) {
        adapter.notifyDataSetChanged();
        return true;

    }
}
