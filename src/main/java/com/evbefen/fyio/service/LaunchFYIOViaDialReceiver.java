/*
 * Reads the dialed number from the broadcast. When it is "#" followed by the stored user id, it
 * clears the result data so no call is placed, then opens FYIOLauncher in a new task.
 */
package com.evbefen.fyio.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evbefen.fyio.FYIOLauncher;
import com.evbefen.fyio.userprofile.UserProfileStore;
import com.evbefen.fyio.userprofile.UserProfileStoreException;

public class LaunchFYIOViaDialReceiver extends BroadcastReceiver 
{
    @Override
    public void onReceive(Context context, Intent intent) 
    {

        if (intent.getExtras() != null) 
        {
        	// The dialed phone number; "#" followed by the user id
        	// starts our own activity
        	String num = intent.getStringExtra("android.intent.extra.PHONE_NUMBER");
        	char[] userId = null;
			try {
				// If the id cannot be read, the exception is printed and userId stays null, so
				// nothing is launched.
				userId = UserProfileStore.getUserId(context);
			} catch (UserProfileStoreException e) {
				e.printStackTrace();
			}
        	// Example: a user id of 1234 matches only the exact string "#1234".
        	if  (userId != null && num.equals("#"+String.valueOf(userId)) )
        	{
        		setResultData(null);
        		Intent in = new Intent(context, FYIOLauncher.class);
	    	      // NEW_TASK is required to start an activity from a receiver's context.
	    	      in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    	      context.startActivity(in);
        	}
        	 
        }
    }
}
