/*
 * Stores an iris template and a master password as bytes in the system keystore through
 * KeystoreClient, each under its own fixed key, and can open the system's keystore unlock screen.
 * One instance is shared by all callers, and the KeystoreClient is held in a static field. The
 * has… methods fetch the full value and test it for null, so each one costs a complete keystore
 * request. Lock-state queries go straight to the shared client.
 */
package com.evbefen.fyio.irilockapp.keystore;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.evbefen.sdk.model.IrisTemplate;

import java.io.UnsupportedEncodingException;

public class CredentialStore {

    public static final String ANDROID_UNLOCK_ACTION = "android.credentials.UNLOCK";
    public static final String UNLOCK_ACTION = "com.android.credentials.UNLOCK";
    public static final String RESET_ACTION = "com.android.credentials.RESET";
    private static CredentialStore instance;
    /**
     * Created once when the class loads and shared by every caller, so the status left by one
     * request is overwritten by the next.
     */
    private static KeystoreClient keystore = KeystoreClient.getInstance();
    private static final String IRIS_TEMPLATE_KEY = "IriLockAppIrisTemplate";
    private static final String MASTER_PASSWORD_KEY = "IriLockAppMasterPassword";
    private Activity activity;

  
    private CredentialStore() {
    }

    private CredentialStore(Activity activity) {
        this.activity = activity;
	}

	public static CredentialStore getInstance() {
        if (instance == null) instance = new CredentialStore();
        return instance;
    }
    
    /**
     * The activity is recorded only when the shared instance is first created. If getInstance()
     * ran first, activity stays null and requestUnlock does nothing.
     */
    public static CredentialStore getInstanceFor(Activity activity) {
        if (instance == null) {
        	instance = new CredentialStore(activity);
        }
        return instance;
    }

    public static boolean isUnlocked() {
        return keystore.getLockState() == LockState.UNLOCKED;
    }
    
    public static LockState getLockState() {
        return keystore.getLockState();
    }
    
	
	public boolean storeIrisTemplate(IrisTemplate irisTemplate) {
		return keystore.store(IRIS_TEMPLATE_KEY, irisTemplate.getBytes());
	}
	
	/**
	 * The password is encoded as UTF-8 to match getMasterPassword. Returns false if that encoding
	 * is unavailable; otherwise returns the keystore's result.
	 */
	public boolean storeMasterPassword(char[] password) {
		byte[] passwordBytes = null;
		try {
			passwordBytes = String.valueOf(password).getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return false;
		}
		return keystore.store(MASTER_PASSWORD_KEY, passwordBytes);
	}

    /**
     * Returns at once when the keystore already reports UNLOCKED. Before Honeycomb it uses the
     * android.credentials action; from Honeycomb on it uses the com.android one.
     */
    public void requestUnlock() {
        if (getLockState() == LockState.UNLOCKED) 
        	return;
        if(activity != null){
	        try {
	        	if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
	        		activity.startActivity(new Intent(ANDROID_UNLOCK_ACTION));
	        	}else {
	        		activity.startActivity(new Intent(UNLOCK_ACTION));
	        	}
	        } catch (ActivityNotFoundException e) {
	            Log.e("IriProtectIt", "No UNLOCK activity: " + e.getMessage(), e);
	            Toast.makeText(activity, "No keystore unlock activity found.", Toast.LENGTH_SHORT).show();
	        }
        }
    }

	/**
	 * Returns null both when the key is absent and when the request fails, because fetchBytes maps
	 * both cases to null.
	 */
	public IrisTemplate getIrisTemplate() {
		byte[] templatebytes = keystore.fetch(IRIS_TEMPLATE_KEY);
		
		if (templatebytes == null){
			return null;
		} else {
			IrisTemplate template = new IrisTemplate(templatebytes);
			return template;
		}
	}
	
	public boolean removeIrisTemplate() {
		return keystore.remove(IRIS_TEMPLATE_KEY);
	}
	
	public boolean hasIrisTemplate() {
		return getIrisTemplate() != null;
	}
	
	public char[] getMasterPassword() {
		byte[] passwordBytes = keystore.fetch(MASTER_PASSWORD_KEY);
		if (passwordBytes != null){
			try {
				return new String(passwordBytes, "UTF-8").toCharArray();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		
		return null;
	}
	
	public boolean hasMasterPassword() {
		return getMasterPassword() != null;
	}
}
