package com.evbefen.vault;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

/**
 * Scans one file per instance. The scan can only start after the asynchronous connect completes,
 * which is why it runs in the callback.
 */
public class MediaScanClient implements MediaScannerConnection.MediaScannerConnectionClient {

    private MediaScannerConnection connection;
    private File file;

    public MediaScanClient(Context context, File file) {
        this.file = file;
        // create the connection
        connection = new MediaScannerConnection(context, this);
        // establish a connection
        connection.connect();
    }

    /**
     * called when a connection is established; now do the actual scan 
     */
    @Override
    public void onMediaScannerConnected() {
        // scan the file
        connection.scanFile(file.getAbsolutePath(), null);
    }

    /**
     * called when a scan is complete; now we can disconnect 
     */
    @Override
    public void onScanCompleted(String path, Uri uri) {
        // Closes the connection opened in the constructor once its only scan is done.
        connection.disconnect();
    }
}
