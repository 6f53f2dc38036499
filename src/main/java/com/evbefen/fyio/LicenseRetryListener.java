package com.evbefen.fyio;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Positive button of the licensing dialog: retry checks the licence again, otherwise (buy) it
 * opens this app's store page and quits the launcher.
 */
class LicenseRetryListener implements DialogInterface.OnClickListener {
    final FYIOLauncher launcher;
    private final boolean retry;

    LicenseRetryListener(FYIOLauncher launcher, boolean retry) {
        this.launcher = launcher;
        this.retry = retry;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (retry) {
            launcher.checkLicense();
        } else {
            Intent marketIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + launcher.getPackageName()));
            launcher.startActivity(marketIntent);
            launcher.finish();
        }
    }
}
