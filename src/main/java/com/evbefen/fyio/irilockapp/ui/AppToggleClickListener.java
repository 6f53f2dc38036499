/*
 * Handles a tap on a row's toggle. In Lite builds, turning on a lock when three apps are already
 * selected is refused with a dialog and the toggle is reverted. Otherwise the row position is read
 * from the tag, the adapter's array and entry are updated, the locked-apps file is rewritten, the
 * host is asked to confirm, and a lock or unlock toast names the app.
 */
package com.evbefen.fyio.irilockapp.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.evbefen.fyio.Drawables;
import com.evbefen.fyio.FYIOApplication;
import com.evbefen.fyio.StringResources;

class AppToggleClickListener implements View.OnClickListener {
    final AppLockAdapter adapter;

    AppToggleClickListener(AppLockAdapter appLockAdapter) {
        this.adapter = appLockAdapter;
    }

    @Override
    public void onClick(View v) {
        ToggleButton tb = (ToggleButton)v;
        if (tb != null ) {
            // The count is taken before this tap is recorded, so with 3 already selected a fourth
            // lock is refused. Unchecking is never blocked, because isChecked is false then.
            if (tb.isChecked() && FYIOApplication.isLite() && adapter.listener.getSelectedApps().size()>=3) {
                new AlertDialog.Builder(adapter.getContext())
                        .setIcon(Drawables.ic_app_logo)
                        .setTitle("Information")
                        .setMessage("ForYourIrisOnly Lite version only allows user to lock 3 applications. Please purchase ForYourIrisOnly Pro version to lock more applications.")
                        .setPositiveButton("OK",new NoOpClickListener(this))
                        .create()
                        .show();
                // ToggleButton has already flipped its own state before onClick runs, so it is
                // turned back off here.
                tb.setChecked(false);
            } else {
                // The position was stored as the tag in AppLockAdapter.getView.
                int pos = (Integer) tb.getTag();
                boolean val = tb.isChecked();
                adapter.checked[pos] = val;
                adapter.getItem(pos).setSelected(val);
                // Saving and confirming are skipped when no host is set, but the toast still
                // appears.
                if (adapter.listener != null) {
                    adapter.saveLockedApps(adapter.listener.getSelectedApps());
                    adapter.listener.confirmSelection();
                }

                if (val)
                    Toast.makeText(adapter.getContext(), String.format(adapter.getContext().getString(StringResources.msg_specific_lock_app), adapter.getItem(pos).getLabel()), Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(adapter.getContext(), String.format(adapter.getContext().getString(StringResources.msg_specific_unlock_app), adapter.getItem(pos).getLabel()), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
