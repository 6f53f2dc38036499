package com.evbefen.fyio.irilockapp.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evbefen.fyio.LayoutIds;
import com.evbefen.fyio.ViewIds;

public class SettingsHostFragment extends android.support.v4.b.h {

    private SettingsPreferenceFragment settingsFragment;

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = (LinearLayout)inflater.inflate(LayoutIds.irilockapp_fragment_setting, container, false);
        if(savedInstanceState == null) {
            android.support.v4.b.s fm = this.s();
            if(fm.a(ViewIds.setting_framelayout) == null) {
                this.settingsFragment = new SettingsPreferenceFragment();
                fm.a().a(ViewIds.setting_framelayout, this.settingsFragment).h();
            } else {
                this.settingsFragment = new SettingsPreferenceFragment();
                this.settingsFragment.a(this.q());
                fm.a().b(ViewIds.setting_framelayout, this.settingsFragment).h();
            }
        } else {
            android.support.v4.b.s fm = this.s();
            if(fm.a(ViewIds.setting_framelayout) != null) {
                this.settingsFragment = (SettingsPreferenceFragment)fm.a(ViewIds.setting_framelayout);
            }
        }

        return layout;
    }

    public SettingsPreferenceFragment getSettingsFragment() {
        return settingsFragment;
    }
}
