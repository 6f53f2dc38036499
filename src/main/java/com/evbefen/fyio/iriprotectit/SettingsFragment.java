/*
 * Preference screen for encrypt and decrypt overwrite and delete options and for file sorting,
 * backed by the private preferences file named in getPreferences. onCreate loads the screen from
 * XML and registers itself on five list preferences. It labels each one's summary with the entry
 * for its stored value. onPreferenceChange updates that label when the user picks a new value. The
 * class also holds key and IV byte arrays with their sizes, reached only through plain setters and
 * getters.
 */
package com.evbefen.fyio.iriprotectit;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;

import com.evbefen.fyio.PreferenceConfigurator;
import com.evbefen.fyio.PreferenceController;
import com.evbefen.fyio.XmlIds;

public class SettingsFragment extends PreferenceController implements 
Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener, PreferenceConfigurator {

	/**
	 * Keys must match those in the XML loaded in onCreate, since findPreference looks them up by
	 * these strings and returns null for an unknown key.
	 */
	public static final String HIDDEN_FILE_SETTING = "hidden_file_setting";
	public static final String IMAGE_PREVIEW_SETTING = "image_preview_setting";
	public static final String SORTING_SETTING = "sorting_setting";


	public static final String DECRYPT_OVERWRITE_SETTING = "decrypt_overwrite_setting";
	public static final String DECRYPT_DELETE_SETTING = "decrypt_delete_setting";
	
	public static final String ENCRYPT_OVERWRITE_SETTING = "encrypt_overwrite_setting";
	public static final String ENCRYPT_DELETE_SETTING = "encrypt_delete_setting";
	
    /**
     * Options are stored as decimal strings. For example, OVERWRITE_OPTION_0 is saved as "0",
     * which is how onCreate builds the defaults it passes to getString.
     */
    public static final int OVERWRITE_OPTION_0 = 0;
    public static final int OVERWRITE_OPTION_1 = 1;
    public static final int OVERWRITE_OPTION_2 = 2;
    
	public static final int PREVIEW_OPTION_0 = 0;
	public static final int PREVIEW_OPTION_1 = 1;

	public static final int DELETE_OPTION_0 = 0;
	public static final int DELETE_OPTION_1 = 1;
	public static final int DELETE_OPTION_2 = 2;
	public static final int DELETE_OPTION_3 = 3;
	
	public static final int SORT_OPTION_0 = 0;
	public static final int SORT_OPTION_1 = 1;
	public static final int SORT_OPTION_2 = 2;
	public static final int SORT_OPTION_3= 3;

	/**
	 * Opens the same file name that onCreate gives the preference manager, so code outside this
	 * screen reads the values the screen writes.
	 */
	public static SharedPreferences getPreferences(Context context){
		return context.getSharedPreferences("com.evbefen.fyio_settings", Context.MODE_PRIVATE);
}
	
	@Override
    public void onStart() {
        super.onStart();
    }
	
	@Override
	public void onStop() {
	    super.onStop();
	}

	/**
	 * Key and IV bytes with separate length fields. This class only stores and returns them, and
	 * never checks that a size matches its array.
	 */
	private byte[] key;
	private int keySize;
	private byte[] iv;
	private int ivSize;

	public byte[] getIv() {
	 return this.iv;
	}

	public int getIvSize() {
	 return this.ivSize;	
	}
	
	@SuppressWarnings("deprecation")
	@Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        // Open the shared preferences which we will use
        this.getPreferenceManager().setSharedPreferencesName(
    	        	        "com.evbefen.fyio_settings");
        // Runs after the file name is set, so the inflated preferences read and write that file.
        addPreferencesFromResource(XmlIds.iriprotectit_settings);
        
		// Set up summary for the ListPreference
		ListPreference listPref = (ListPreference)findPreference(ENCRYPT_OVERWRITE_SETTING);
		// Registering this fragment routes every later change to this key through
		// onPreferenceChange.
		listPref.setOnPreferenceChangeListener(this);
		SharedPreferences sp = listPref.getSharedPreferences();
		String defaultVal = String.valueOf(OVERWRITE_OPTION_0);
		// The default has to be one of the list's entry values, or findIndexOfValue returns -1 and
		// the array read fails. With nothing stored, "0" is looked up.
		String spv = sp.getString(ENCRYPT_OVERWRITE_SETTING,defaultVal);
		int i = listPref.findIndexOfValue(spv);
		listPref.setSummary(listPref.getEntries()[i].toString());
		
		// Same steps for the encrypt delete list, defaulting to DELETE_OPTION_0 ("0").
		listPref = (ListPreference)findPreference(ENCRYPT_DELETE_SETTING);
		listPref.setOnPreferenceChangeListener(this);
		sp = listPref.getSharedPreferences();
		defaultVal = String.valueOf(DELETE_OPTION_0);
		spv = sp.getString(ENCRYPT_DELETE_SETTING,defaultVal);
		i = listPref.findIndexOfValue(spv);
		listPref.setSummary(listPref.getEntries()[i].toString());		
		
		// Decrypt overwrite uses OVERWRITE_OPTION_0 as its default, like the encrypt one.
		listPref = (ListPreference)findPreference(DECRYPT_OVERWRITE_SETTING);
		listPref.setOnPreferenceChangeListener(this);
		sp = listPref.getSharedPreferences();
		defaultVal = String.valueOf(OVERWRITE_OPTION_0);
		spv = sp.getString(DECRYPT_OVERWRITE_SETTING,defaultVal);
		i = listPref.findIndexOfValue(spv);
		listPref.setSummary(listPref.getEntries()[i].toString());

		listPref = (ListPreference)findPreference(DECRYPT_DELETE_SETTING);
		listPref.setOnPreferenceChangeListener(this);
		sp = listPref.getSharedPreferences();
		defaultVal = String.valueOf(DELETE_OPTION_0);
		spv = sp.getString(DECRYPT_DELETE_SETTING,defaultVal);
		i = listPref.findIndexOfValue(spv);
		listPref.setSummary(listPref.getEntries()[i].toString());
		
		// Sorting defaults to SORT_OPTION_2 ("2"), while the other four lists default to option 0.
		listPref = (ListPreference)findPreference(SORTING_SETTING);
		listPref.setOnPreferenceChangeListener(this);
		sp = listPref.getSharedPreferences();
		defaultVal = String.valueOf(SORT_OPTION_2);
		spv = sp.getString(SORTING_SETTING,defaultVal);
		i = listPref.findIndexOfValue(spv);
		listPref.setSummary(listPref.getEntries()[i].toString());
    }
	
	/**
	 * Required by PreferenceConfigurator. It is empty because onCreate builds the whole screen.
	 */
	@Override
	public void configurePreferences(PreferenceScreen preferenceScreen, int layoutId){
	}	

	
	/**
	 * The array is stored as passed. The caller sets the matching size separately with setKeySize.
	 */
	public void setKey(byte[] k){
		this.key = k;
		return;
	}

	public void setIv(byte[] ivb){
		this.iv = ivb;
		return;
	}
	
	public void setKeySize(int s){
		keySize = s;
		return;
	}

	public byte[] getKey(){
		return this.key;
	}

	public int getKeySize(){
		return this.keySize;
	}

	public void setIvSize(int s){
		ivSize = s;
		return;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// Returning true lets the new value be saved. Each of the five known keys relabels its
		// summary first. Any other key, or a non-list preference, returns false, which rejects the
		// change.
		if (preference instanceof ListPreference) {
			ListPreference listPref = (ListPreference) preference;
		    if (preference.getKey().equals(ENCRYPT_OVERWRITE_SETTING)) {
		    	// This callback runs before the value is saved, so the summary uses newValue. For
		    	// example, "1" finds the entry whose value is "1", and that entry's label becomes
		    	// the summary.
		    	int i = listPref.findIndexOfValue(newValue.toString());
		    	listPref.setSummary(listPref.getEntries()[i].toString());
		        return true;
		    }
		    else if (preference.getKey().equals(ENCRYPT_DELETE_SETTING)) {
		    	int i = listPref.findIndexOfValue(newValue.toString());
		    	listPref.setSummary(listPref.getEntries()[i].toString());
	            return true;
	        }
		    else if (preference.getKey().equals(DECRYPT_OVERWRITE_SETTING)) {
		    	int i = listPref.findIndexOfValue(newValue.toString());
		    	listPref.setSummary(listPref.getEntries()[i].toString());
	        	return true;
		    }
		    else if (preference.getKey().equals(DECRYPT_DELETE_SETTING)) {
		    	int i = listPref.findIndexOfValue(newValue.toString());
		    	listPref.setSummary(listPref.getEntries()[i].toString());
	            return true;
	        }
		    else if (preference.getKey().equals(SORTING_SETTING)) {
		    	int i = listPref.findIndexOfValue(newValue.toString());
		    	listPref.setSummary(listPref.getEntries()[i].toString());
	            return true;
	        }
		    else {
		    	return false;
		    }
		}
		return false;
	}

	/**
	 * Reports every click as handled. onCreate registers this fragment only as a change listener,
	 * not a click listener.
	 */
	@Override
	public boolean onPreferenceClick(Preference preference) {
		return true;
	}

}
