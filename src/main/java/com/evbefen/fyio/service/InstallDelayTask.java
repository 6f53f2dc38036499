/*
 * On a background thread, waits five seconds and then clears the static
 * PackageInstallReceiver.skipNextAdd flag, so that flag is reset about five seconds after
 * execution starts.
 */
package com.evbefen.fyio.service;

import android.os.AsyncTask;

class InstallDelayTask extends AsyncTask<Void, Void, Void> {

    final PackageInstallReceiver receiver;

    InstallDelayTask(PackageInstallReceiver receiver) {
        super();
        this.receiver = receiver;
    }

    @Override
    protected Void doInBackground(Void... voids) {

        try {
            Thread.sleep(5 * 1000);
        } catch (InterruptedException e) {
            // An interrupted sleep is only logged; the flag is still cleared right away.
            e.printStackTrace();
        }
        PackageInstallReceiver.skipNextAdd = false;
        return null;
    }
}
