package com.evbefen.fyio;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * Settings screen on a support-library Fragment: shows an android.preference screen, inflated
 * from XML, in a list. Subclasses fill it from onCreate or onCreatePreferences.
 */
public class PreferenceController extends Fragment {
	/**
	 * Request codes of activities started by preferences begin here.
	 */
	private static final int FIRST_REQUEST_CODE = 100;
	/**
	 * ControllerHandler message that binds the screen to its list.
	 */
	private static final int MSG_BIND_PREFERENCES = 0;

	private PreferenceManager preferenceManager;
	private PreferenceScreen preferenceScreen;
	private PreferenceConfigurator preferenceConfigurator;
	private ListView listView;
	private final ControllerHandler handler = new ControllerHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		preferenceManager = new PreferenceManager(getActivity(), FIRST_REQUEST_CODE);
		onCreatePreferences(savedInstanceState);
	}

	/**
	 * Called from onCreate, once the preference manager exists.
	 */
	public void onCreatePreferences(Bundle savedInstanceState) {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		listView = new ListView(getActivity());
		listView.setId(android.R.id.list);
		return listView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		notifyControllerChanged();
	}

	@Override
	public void onDestroyView() {
		handler.removeMessages(MSG_BIND_PREFERENCES);
		listView = null;
		super.onDestroyView();
	}

	public PreferenceManager getPreferenceManager() {
		return preferenceManager;
	}

	public void setPreferenceConfigurator(PreferenceConfigurator configurator) {
		preferenceConfigurator = configurator;
	}

	/**
	 * Inflates the XML into the screen (added to what is already there) and lets the configurator
	 * fill it. The list is bound on the handler, once per burst of changes.
	 */
	public void addPreferencesFromResource(int preferencesResId) {
		preferenceScreen = preferenceManager.inflateFromResource(getActivity(), preferencesResId,
				preferenceScreen);
		if (preferenceConfigurator != null) {
			preferenceConfigurator.configurePreferences(preferenceScreen, preferencesResId);
		}
		if (!handler.hasMessages(MSG_BIND_PREFERENCES)) {
			handler.obtainMessage(MSG_BIND_PREFERENCES).sendToTarget();
		}
	}

	public Preference findPreference(CharSequence key) {
		if (preferenceScreen == null) {
			return null;
		}
		return preferenceScreen.findPreference(key);
	}

	/**
	 * Binds the screen to the list, once both exist.
	 */
	void notifyControllerChanged() {
		if (preferenceScreen != null && listView != null) {
			preferenceScreen.bind(listView);
		}
	}
}
