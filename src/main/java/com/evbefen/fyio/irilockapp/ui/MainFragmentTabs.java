/*
 * Main screen. It hosts AppListFragment, an action-bar search view whose text is forwarded to the
 * fragment, and a menu item that toggles app lock. Re-verification depends on LockStateManager
 * flags. onPause marks the tab lockable unless VerifyActivity is in the foreground, and onResume
 * then launches VerifyActivity before the user can act. A pending return-to-main-menu flag makes
 * onResume finish instead. A screen-off receiver is registered in onCreate and unregistered in
 * onDestroy.
 */
package com.evbefen.fyio.irilockapp.ui;

import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceScreen;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.SearchView;
import android.widget.SearchView.OnQueryTextListener;
import android.widget.Toast;

import com.evbefen.fyio.ActionCallback;
import com.evbefen.fyio.DeviceManager;
import com.evbefen.fyio.Drawables;
import com.evbefen.fyio.FYIOFragmentActivity;
import com.evbefen.fyio.HelpDialog;
import com.evbefen.fyio.LayoutIds;
import com.evbefen.fyio.LicenseListener;
import com.evbefen.fyio.MenuIds;
import com.evbefen.fyio.PreferenceConfigurator;
import com.evbefen.fyio.StringResources;
import com.evbefen.fyio.ViewIds;
import com.evbefen.fyio.capture.IrisDeviceManager;
import com.evbefen.fyio.service.LockServiceHelper;
import com.evbefen.fyio.service.LockStateManager;
import com.evbefen.fyio.support.FileUtils;

public class MainFragmentTabs extends android.support.v4.app.FragmentActivity implements
		OnQueryTextListener, LicenseListener, PreferenceConfigurator,
		ActionCallback, LockStateListener {

	private BroadcastReceiver screenOffReceiver;
	AppListFragment appListFragment;
	/**
	 * Static, so all instances share it. It is true between onResume and onPause or onDestroy, and
	 * onConfigurationChanged reads it.
	 */
	private static boolean resumed = false;
	private MenuItem searchItem;
	private SearchView searchView;
	MenuItem enableLockItem;

	/**
	 * Set in onCreate to the files directory path with the trailing "files" removed. For example,
	 * "/data/data/pkg/files" becomes "/data/data/pkg/". It is null until an instance has been
	 * created.
	 */
	public static String dataDirPath;
    public static final String FILES_DIR_NAME = "files";
	
	/**
	 * Setup the search view
	 *
	 * @param searchMenuItem
	 */
	private void setupSearchView(MenuItem searchMenuItem) {
		// Uses the searchView field, so it must run after onCreateOptionsMenu has assigned that
		// field, as it does there.
		SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		if (searchManager != null) {
			searchView.setSearchableInfo(searchManager
					.getSearchableInfo(getComponentName()));
		}
		searchView.setOnQueryTextListener(this);
		searchView.setOnSearchClickListener(new SearchOpenClickListener(this));
		searchView.setOnCloseListener(new SearchCloseListener(this));
	}

	

	/**
	 * Reports only whether the watcher package is installed, using getPackageInfo. No process
	 * check is made.
	 */
	public static boolean isWatcherRunning(Context context) {
		if(isPackageInstalled(context, "com.evbefen.fyio.irilockapp.watcher")){
			return true;
		} else {
			return false;
		}
		
	}
	
 	private static boolean isPackageInstalled( Context ctx , String packageName )
 	{
 	    boolean flag = false;
 	    PackageManager pm = ctx.getPackageManager() ;
 	    try
 	    {
 	      pm.getPackageInfo( packageName , PackageManager.GET_ACTIVITIES ) ;
 	      flag = true ;
 	    }
 	    catch ( NameNotFoundException e )
 	    {
 	      flag = false ;
 	    }
 	    return flag ;
 	}
	
	@Override
	public void onLockStateChanged() {
		// Clears the search text without submitting it.
		searchView.setQuery("", false);
	}
	
	
	private void showHelp() {
		HelpDialog dialog = new HelpDialog(this);
		dialog.setTitle("Help contents");
		dialog.show();
	}

	@Override
	public void onAccepted() {

	}

	@Override
	public void onDeclined() {

	}

	@Override
	public void configurePreferences(PreferenceScreen preferenceScreen,
			int xmlPreferenceId) {

	}



	@Override
	public void onAction() {
		
	}

	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * Query text reaches the fragment only while this is true. It starts false.
	 */
	boolean filterEnabled;


	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// A configuration change while the screen is showing clears the lockable flag, so the
		// change does not lead to a verification prompt.
		if (resumed) {
			LockStateManager.setMainTabLockable(this, false);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        
		getActionBar().setDisplayHomeAsUpEnabled(true);

		StringBuilder appFilesDirBuilder = new StringBuilder(getFilesDir()
				.toString());

		// Cuts the length of "files" from the end of the files directory path, leaving the parent
		// data directory with its trailing slash.
		dataDirPath = appFilesDirBuilder.substring(0, appFilesDirBuilder.length() - FILES_DIR_NAME.length());
		
		setContentView(LayoutIds.irilockapp_main_fragment_tabs);
		
		// Looks the fragment up by tag first, so a recreated activity reuses the existing one
		// instead of adding a second copy.
		appListFragment = (AppListFragment) this.getSupportFragmentManager().findFragmentByTag("fragment_add_support");
		if (appListFragment == null) {
			appListFragment = new AppListFragment();
			this.getSupportFragmentManager().beginTransaction().add(ViewIds.content, appListFragment, "fragment_add_support").commit();
		}
		appListFragment.setLockStateListener(this);
		
		// Registered here and unregistered in onDestroy, whose catch also absorbs an unregister of
		// a receiver that is not registered.
		screenOffReceiver = new ScreenOffReceiver(this);
		IntentFilter screenOffFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
		screenOffFilter.setPriority(999);
		registerReceiver(screenOffReceiver, screenOffFilter);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(MenuIds.irilockapp_menu, menu);

		searchItem = menu.findItem(ViewIds.action_search);
		searchView = (SearchView)searchItem.getActionView();
		enableLockItem = menu.findItem(ViewIds.menu_enable_app_lock);

		setupSearchView(searchItem);
		return true;
	}

	@Override
	protected void onDestroy() {
		// Marks the tab lockable on destroy, so the next entry must pass verification.
		LockStateManager.setMainTabLockable(this, true);
		try{
			unregisterReceiver(screenOffReceiver);
		}catch(Exception e){
			
		}
		resumed = false;
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Calls finish, then still passes the key to super, which runs its own back handling
			// as well.
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == ViewIds.menu_enable_app_lock) {
			// Turns app lock on unless both flags are already on. For example, with app lock on
			// and the service off, both are switched on.
			boolean enableAppLock =
			       !(DeviceManager.isAppLockEnabled(this) && DeviceManager.isLockServiceEnabled(this));
			
			if (enableAppLock) {
				DeviceManager.setAppLockEnabled(this, true);
				DeviceManager.setLockServiceEnabled(this, true);
				LockServiceHelper.startIfEnabled(this);
				Toast.makeText(
						this,
						getString(StringResources.msg_app_lock_service_enabled),
						Toast.LENGTH_SHORT).show();
				
				invalidateOptionsMenu();
			} else {
				DeviceManager.setAppLockEnabled(this, false);
				LockServiceHelper.stopIfDisabled(this);
				Toast.makeText(
						this,
						getString(StringResources.msg_app_lock_service_disabled),
						Toast.LENGTH_SHORT).show();
				
				invalidateOptionsMenu();
			}
			
			
		}else if (item.getItemId() == android.R.id.home) {
			// Releases the iris capture device before leaving through the home button.
			IrisDeviceManager.releaseDevice();
			finish();
			return true;
		} else if (item.getItemId()== ViewIds.menu_help) {
			showHelp();
		} else if (item.getItemId() == ViewIds.menu_about) {
			FYIOFragmentActivity.showAboutDialog(this);
			return true;
		}
		
		// Returns false for the lock toggle and help items, and true only for home and about.
		return false;
	}

	@Override
	protected void onPause() {
		resumed = false;
		// The two comparisons with the empty string are false for these non-empty names. The tab
		// is therefore marked lockable exactly when the foreground app name is not
		// VerifyActivity's class name, and that name check is null-safe.
		if (!("".equals("com.android.settings.DeviceAdminAdd") ||
                "".equals("com.evbefen.fyio.irilockapp.ui.VerifyActivity") ||
                FileUtils.equalsNullSafe(LockStateManager.getForegroundAppName(MainFragmentTabs.this), 
                		"com.evbefen.fyio.irilockapp.ui.VerifyActivity"))) {	
			LockStateManager.setMainTabLockable(this, true);
		}
		super.onPause();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		
		// The lock icon shows enabled only when both the app-lock flag and the service flag are
		// on.
		if(DeviceManager.isAppLockEnabled(this) && DeviceManager.isLockServiceEnabled(this)){
			menu.findItem(ViewIds.menu_enable_app_lock).setIcon(Drawables.app_lock_enable);
		} else {
			menu.findItem(ViewIds.menu_enable_app_lock).setIcon(Drawables.app_lock_disable);
		}
		
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		if (filterEnabled) {
			appListFragment.setSearchQuery(newText);
		}
		return true;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		return false;
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		// A pending return-to-main-menu request is consumed and the screen closes. super.onResume
		// still runs first, because the framework requires it.
		if(LockStateManager.isReturnToMainMenu(this)){
			LockStateManager.setReturnToMainMenu(this, false);
			super.onResume();
			finish();
			
		} else {
		
			// Launches verification with the resume purpose. It then clears the flag so this
			// screen's own resume after verification does not prompt again.
			if (LockStateManager.isMainTabLockable(this)){
				Intent verify = new Intent(this, VerifyActivity.class);
				verify.putExtra("EXTRA_VERIFY_TO_RESUME", true);
				verify.putExtra("EXTRA_VERIFY_CASE", VerifyPurpose.VERIFY_TO_RESUME_APPLICATION_LOCK.getCode());
				verify.putExtra("key_string_action", getString(StringResources.txt_action_start_applock));
				startActivity(verify);
				LockStateManager.setMainTabLockable(this, false);
			}
			
			if(isWatcherRunning(MainFragmentTabs.this)) {
				Intent sendAction = new Intent("com.evbefen.fyio.irilockapp.action.START_WATCHER");
				// FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast reach the watcher even when
				// that package is in the stopped state.
				sendAction.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
	            MainFragmentTabs.this.sendBroadcast(sendAction);
			}

			resumed = true;
			super.onResume();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();
	}

	
}
