/*
 * Saves a user profile in the background. The params must be a Context, a List of items and a name
 * String, in that order. A null in any of them, or a UserProfileStoreException, makes the task
 * return false, and a successful save returns true. Before saving, the task publishes a localized
 * status text, and onProgressUpdate shows it as the dialog message through updateMessage.
 */
package com.evbefen.fyio.progress;

import android.content.Context;

import com.evbefen.fyio.StringResources;
import com.evbefen.fyio.userprofile.UserProfile;
import com.evbefen.fyio.userprofile.UserProfileStore;
import com.evbefen.fyio.userprofile.UserProfileStoreException;

import java.util.List;

public class SaveProfileTask extends ProgressTask {

	public static final int TYPE_SAVE = 2;

	public SaveProfileTask(String title, Context context,
			ResultListener callback) {
		super(title, context, callback, TYPE_SAVE);
	}

	@Override
	protected Object runInBackground(Object... params) {
		Context context = (Context) params[0];
		if (context == null) {
			return false;
		}

		List items = (List) params[1];
		if (items == null) {
			return false;
		}

		String name = (String) params[2];
		if (name == null) {
			return false;
		}
		
		publishProgress(context.getResources().getString(StringResources.txt_saving_user_profile));

		// The name is passed to UserProfile as a char array.
		UserProfile profile = new UserProfile(items, name.toCharArray());
		
		try {
			UserProfileStore.save(context, profile);
		}
		catch (UserProfileStoreException e) {
			return false;
		}

		return true;
	}
	
	
	@Override
	protected void onProgressUpdate(Object... values) {
		super.onProgressUpdate(values);
		// The only value published is the status String at index 0.
		updateMessage((String) values[0]);
	}
	
	private static final int PRIORITY_LOW = 0;
	private static final int PRIORITY_NORMAL = 1;
	private static final int  PRIORITY_HIGH = 2;
}
