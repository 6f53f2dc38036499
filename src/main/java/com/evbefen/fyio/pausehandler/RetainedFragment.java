package com.evbefen.fyio.pausehandler;

import android.app.Fragment;
import android.os.Bundle;

import java.util.HashMap;

/**
 * Headless fragment kept across activity recreation (tag "retained_fragment"); BaseFragment and
 * BaseDialogFragment park their message queues here by key.
 */
public class RetainedFragment extends Fragment {
    private HashMap<String, Object> values = new HashMap<String, Object>();

    public void onCreate(Bundle state) {
        super.onCreate(state);
        setRetainInstance(true);
    }

    public Object get(String key) {
        return values.get(key);
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }
}
