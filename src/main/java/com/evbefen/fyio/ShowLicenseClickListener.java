/*
 * Opens a fresh license dialog tagged eula with decline disabled, using the About fragment's
 * fragment manager; the hosting activity must implement LicenseListener.
 */
package com.evbefen.fyio;

import android.view.View;

class ShowLicenseClickListener implements View.OnClickListener {
    final AboutDialogFragment settingsFragment;

    ShowLicenseClickListener(AboutDialogFragment fragment) {
        settingsFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        LicenseAgreementDialogFragment eula = new LicenseAgreementDialogFragment();
		eula.setDeclineEnabled(false);
        eula.show(settingsFragment.getFragmentManager(), "eula");
    }
}
