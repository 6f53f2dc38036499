/*
 * Container fragment for the settings screen: it inflates a layout, puts a
 * SettingsPreferenceFragment into its frame, and exposes that child through getSettingsFragment.
 * On a fresh start it adds or replaces the child. After recreation it reuses the child the
 * FragmentManager restored, and the field stays null if there is none.
 */
package com.evbefen.fyio.irilockapp.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evbefen.fyio.LayoutIds;
import com.evbefen.fyio.ViewIds;

public class SettingsHostFragment extends android.support.v4.app.Fragment {

    private SettingsPreferenceFragment settingsFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = (LinearLayout)inflater.inflate(LayoutIds.irilockapp_fragment_setting, container, false);
        // With no saved state a new child is always created; the replace branch covers a child
        // already left in the frame.
        if(savedInstanceState == null) {
            android.support.v4.app.FragmentManager fm = this.getFragmentManager();
            if(fm.findFragmentById(ViewIds.setting_framelayout) == null) {
                this.settingsFragment = new SettingsPreferenceFragment();
                fm.beginTransaction().add(ViewIds.setting_framelayout, this.settingsFragment).commit();
            } else {
                this.settingsFragment = new SettingsPreferenceFragment();
                // onAttach is called directly on the new child before the replace transaction is
                // committed.
                this.settingsFragment.onAttach(this.getActivity());
                fm.beginTransaction().replace(ViewIds.setting_framelayout, this.settingsFragment).commit();
            }
        } else {
            android.support.v4.app.FragmentManager fm = this.getFragmentManager();
            if(fm.findFragmentById(ViewIds.setting_framelayout) != null) {
                this.settingsFragment = (SettingsPreferenceFragment)fm.findFragmentById(ViewIds.setting_framelayout);
            }
        }

        return layout;
    }

    public SettingsPreferenceFragment getSettingsFragment() {
        return settingsFragment;
    }
}
