/*
 * Hosts the lockable-app list screen. It puts a fresh AppListFragment2 child into the list
 * container, wires its own Refresh and Lock/Unlock-all buttons, and takes list callbacks through
 * AppListListener. Once the child reports a change through onListChanged, ready turns true and
 * both button listeners start acting. Lock-all and unlock-all ask the child to reset or refresh
 * its adapter and then call onConfirm. onConfirm reloads the locked-app state, turns the lock
 * service on or off, and sets the button label by comparing selected and total app counts. An
 * optional LockStateListener is told after each refresh.
 */
package com.evbefen.fyio.irilockapp.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.evbefen.fyio.Drawables;
import com.evbefen.fyio.DeviceManager;
import com.evbefen.fyio.FYIOApplication;
import com.evbefen.fyio.LayoutIds;
import com.evbefen.fyio.StringResources;
import com.evbefen.fyio.ViewIds;
import com.evbefen.fyio.service.LockServiceHelper;
import com.evbefen.fyio.service.LockStateManager;

public class AppListFragment extends android.support.v4.app.Fragment implements AppListListener {

    /**
     * Modes chosen in toggleLockAll from the button's current label: LOCK_ALL_MODE when it shows
     * the lock-all text, UNLOCK_ALL_MODE for any other text.
     */
    private static final int LOCK_ALL_MODE = 0;
    private static final int UNLOCK_ALL_MODE = 1;
    private Button refreshButton;
    private Button lockAllButton;
    private LockStateListener lockStateListener;
    /**
     * Set by onListChanged; the refresh and lock-all click listeners ignore clicks while this is
     * false, so they only act after the child list has reported at least once.
     */
    boolean ready;
    /**
     * Child list created in onCreateView; onConfirm, onListChanged and setSearchQuery call into
     * it, so they rely on onCreateView having run first.
     */
    private AppListFragment2 appListHolder;

    /**
     * Restarts loading only if a fragment sits in the list container, but notifies the lock-state
     * listener even when none was found.
     */
    final void refreshAppList() {
        android.support.v4.app.FragmentManager fm = this.getFragmentManager();
        if(fm.findFragmentById(ViewIds.app_fragment_list) != null) {
            AppListFragment2 listFragment = (AppListFragment2)fm.findFragmentById(ViewIds.app_fragment_list);
            if(listFragment != null) {
                listFragment.restartLoading();
            }
        }
        if(lockStateListener != null) {
            lockStateListener.onLockStateChanged();
        }
    }

    final void toggleLockAll() {
        // The label doubles as state: if it equals the lock-all string the mode is 0 (lock all),
        // any other text gives 1 (unlock all).
        int mode = this.lockAllButton.getText().equals(this.getResources().getString(StringResources.btn_lock_all))?0:1;
        android.support.v4.app.FragmentManager fm = this.getFragmentManager();
        AppListFragment2 listFragment = null;
        if(fm.findFragmentById(ViewIds.app_fragment_list) != null) {
            listFragment = (AppListFragment2)fm.findFragmentById(ViewIds.app_fragment_list);
        }

        switch(mode) {
            case LOCK_ALL_MODE:

                if(listFragment != null) {
                    // In the Lite build, lock-all is refused with an information dialog once 3 or
                    // more apps are already selected; e.g. with 3 selected the dialog shows and
                    // nothing is locked.
                    if(FYIOApplication.isLite() && this.appListHolder.getSelectedApps().size() >= 3) {
                        (new AlertDialog.Builder(this.getActivity())).setIcon(Drawables.ic_app_logo).setTitle("Information").setMessage("ForYourIrisOnly Lite version only allows user to lock 3 applications. Please purchase ForYourIrisOnly Pro version to lock more applications.").setPositiveButton("OK", new LiteLimitDialogListener(this)).create().show();
                    } else {
                        listFragment.resetAdapter();
                        this.onConfirm();
                        Toast.makeText(this.getActivity(), this.getString(StringResources.msg_all_lock_app), Toast.LENGTH_SHORT).show();
                    }
                }

                // Runs after onConfirm, so this label replaces the one onConfirm picked from the
                // counts.
                this.lockAllButton.setText(this.getResources().getString(StringResources.btn_unlock_all));
                break;
            case UNLOCK_ALL_MODE:
                if(listFragment != null) {
                    listFragment.refreshAdapter();
                    this.onConfirm();
                }

                this.lockAllButton.setText(this.getResources().getString(StringResources.btn_lock_all));
                // Unlike the lock case, this toast shows whether or not a child fragment was
                // found.
                Toast.makeText(this.getActivity(), this.getString(StringResources.msg_all_unlock_app), Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment framework attaches the returned
        // view to the container itself.
        RelativeLayout layout = (RelativeLayout)inflater.inflate(LayoutIds.irilockapp_fragment_app, container, false);
        android.support.v4.app.FragmentManager fm = this.getFragmentManager();
        // Both branches install a new AppListFragment2 with this fragment as its listener; add is
        // used for an empty container, replace when an earlier child is still there, e.g. after
        // recreation.
        if(fm.findFragmentById(ViewIds.app_fragment_list) == null) {
            this.appListHolder = new AppListFragment2();
            this.appListHolder.setListener(this);
            fm.beginTransaction().add(ViewIds.app_fragment_list, this.appListHolder).commit();
        } else {
            this.appListHolder = new AppListFragment2();
            this.appListHolder.setListener(this);
            fm.beginTransaction().replace(ViewIds.app_fragment_list, this.appListHolder).commit();

        }

        this.refreshButton = (Button)layout.findViewById(ViewIds.btn_refresh);
        this.lockAllButton = (Button)layout.findViewById(ViewIds.btn_lock_unlock_all);
        this.refreshButton.setOnClickListener(new RefreshClickListener(this));
        this.lockAllButton.setOnClickListener(new LockAllClickListener(this));
        // Lite builds disable the lock-all button here, so toggleLockAll cannot be reached from
        // it.
        if(FYIOApplication.isLite()) {
            this.lockAllButton.setEnabled(false);
        }

        return layout;
    }

    @Override
    public void onConfirm() {
        // The manager's locked apps are reloaded before the check below decides whether locking
        // stays enabled.
        LockStateManager.getInstance(this.getActivity().getApplicationContext()).reloadLockedApps(this.getActivity().getApplicationContext());
        // With a locked-apps file present, app lock and the lock service are both enabled and the
        // service started; without it, app lock is disabled and the service stopped. The options
        // menu is rebuilt in both cases.
        if(LockStateManager.getInstance(this.getActivity().getApplicationContext()).hasLockedAppsFile(this.getActivity().getApplicationContext())) {
            DeviceManager.setAppLockEnabled(this.getActivity(), true);
            DeviceManager.setLockServiceEnabled(this.getActivity(), true);
            LockServiceHelper.startIfEnabled(this.getActivity());
            if(this.getActivity() != null) {
                this.getActivity().invalidateOptionsMenu();
            }
        } else {
            DeviceManager.setAppLockEnabled(this.getActivity(), false);
            LockServiceHelper.stopIfDisabled(this.getActivity());
            if(this.getActivity() != null) {
                this.getActivity().invalidateOptionsMenu();
            }
        }

        // Same label rule as onListChanged: unlock-all when the selected count equals the total,
        // e.g. 12 of 12, otherwise lock-all; an empty list (0 of 0) also shows unlock-all.
        if(this.appListHolder.getSelectedApps().size() == this.appListHolder.getApps().size()) {
            this.lockAllButton.setText(this.getResources().getString(StringResources.btn_unlock_all));
        } else {
            this.lockAllButton.setText(this.getResources().getString(StringResources.btn_lock_all));
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    public void setLockStateListener(LockStateListener lockStateListener) {
        this.lockStateListener = lockStateListener;
    }

    @Override
    public void onListChanged() {
        // The first callback from the child enables both button listeners.
        this.ready = true;
        if(this.appListHolder.getSelectedApps().size() == this.appListHolder.getApps().size()) {
            this.lockAllButton.setText(this.getResources().getString(StringResources.btn_unlock_all));
        } else {
            this.lockAllButton.setText(this.getResources().getString(StringResources.btn_lock_all));
        }

    }

    /**
     * Forwards the query to the child list; appListHolder is only set once onCreateView has run.
     */
    public void setSearchQuery(String searchQuery) {
        this.appListHolder.filterApps(searchQuery);
    }
}
