/*
 * Holds process-wide state for the app: static access to the application instance and its data
 * directory, plus one shared set of session fields that other classes read and write through plain
 * getters and setters. onCreate must run before any static helper that dereferences the instance.
 * resetSession returns the session fields to their start values. clearCachedData drops the key
 * bytes, version and enrollment reference, and resetAll runs both in that order.
 */
package com.evbefen.fyio;

import android.app.Application;
import android.content.Context;

import com.evbefen.fyio.capture.QualityChecker;
import com.evbefen.fyio.iriprotectit.ProcessState;
import com.evbefen.fyio.iriprotectit.FileBrowserFragment;
import com.evbefen.fyio.iriprotectit.SettingsFragment;
import com.evbefen.fyio.iriprotectit.decrypt.EncryptJob;
import com.evbefen.fyio.iriprotectit.decrypt.FileDecryptor;
import com.evbefen.fyio.iriprotectit.filter.PathMatcher;

import java.util.ArrayList;

public class FYIOApplication extends Application {
	/**
	 * Set once in onCreate to the parent of the files directory, with its trailing separator kept.
	 */
	public static String appDataDir;
	/**
	 * Assigned only in onCreate; getAppName and getAppContext dereference it without a null check,
	 * so onCreate must have run before they are called.
	 */
	private static FYIOApplication instance;

	public static String getAppName() {
		return instance.getResources().getString(StringResources.app_name);
	}

	public static Context getAppContext() {
		return instance.getApplicationContext();
	}

	public static String currentPackageName() {
		if (instance != null) {
			return instance.getApplicationContext().getPackageName();
		} else {
			return null;
		}
	}

	/**
	 * Any package name containing "lite", in any letter case, counts as the lite build; before
	 * onCreate, with no instance yet, this reports true.
	 */
	public static boolean isLite() {
		if (instance != null) {
			return instance.getApplicationContext().getPackageName()
					.toLowerCase().contains("lite");
		} else {
			return true;
		}
	}

	private EncryptJob lockManager;
	private FileDecryptor scanSession;
	private int retryAttempts;
	private boolean paused;
	private boolean cancelled;
	private boolean finished;
	private String statusMessage;
	private ArrayList results;
	private byte[] thumbnail;
	private int fileCount;
	private ArrayList pendingFiles;
	private PathMatcher scanResult;
	private ArrayList selectedFiles;
	/**
	 * Start value of the session's process state; resetSession restores this same value.
	 */
	private ProcessState appState = ProcessState.STATE_SELECTING_FILES;
	private int state = 0;
	private double progress;
	private int version;
	private byte[] keyData;
	private byte[] cachedData;
	private int errorCode;
	private boolean ready;
	private boolean locked;
	private FileBrowserFragment matcher;
	private SettingsFragment enrollment;

	public EncryptJob getLockManager() {
		return lockManager;
	}

	public FileDecryptor getScanSession() {
		return scanSession;
	}

	public String getStatusMessage() {
		return statusMessage;
	}

	/**
	 * Reads the cachedData field, which setKeyData writes; getCachedData and setCachedData use
	 * keyData instead, so each getter must be paired with its own setter as written.
	 */
	public byte[] getKeyData() {
		return cachedData;
	}

	public int getRetryAttempts() {
		return retryAttempts;
	}

	public FileBrowserFragment getMatcher() {
		return matcher;
	}

	public int getVersion() {
		return version;
	}

	public SettingsFragment getEnrollment() {
		return enrollment;
	}

	public void setProgress(double d) {
		progress = d;
	}

	public void setState(int i) {
		state = i;
	}

	public void setScanSession(FileDecryptor decryptor) {
		scanSession = decryptor;
	}

	public void setLockManager(EncryptJob job) {
		lockManager = job;
	}

	public void setAppState(ProcessState state) {
		appState = state;
	}

	public void setScanResult(PathMatcher scanResult) {
		this.scanResult = scanResult;
	}

	public void setEnrollment(SettingsFragment enrollment) {
		this.enrollment = enrollment;
	}

	public void setMatcher(FileBrowserFragment matcher) {
		this.matcher = matcher;
	}

	public void setStatusMessage(String status) {
		statusMessage = status;
	}

	public void setSelectedFiles(ArrayList filepaths) {
		selectedFiles = filepaths;
	}

	public void setCancelled(boolean b) {
		cancelled = b;
	}

	public void setThumbnail(byte[] data) {
		thumbnail = data;
	}

	public void setFileCount(int count) {
		fileCount = count;
	}

	public void setPendingFiles(ArrayList array) {
		pendingFiles = array;
	}

	public void setPaused(boolean b) {
		paused = b;
	}

	public void setCachedData(byte[] encKey) {
		keyData = encKey;
	}

	public byte[] getCachedData() {
		return keyData;
	}

	/**
	 * Clears the session first, then the key bytes, version and enrollment; retryAttempts and
	 * ready are kept by both steps.
	 */
	public void resetAll() {
		resetSession();
		clearCachedData();
	}

	public void setErrorCode(int code) {
		errorCode = code;
	}

	public void setResults(ArrayList matches) {
		results = matches;
	}

	public void setReady(boolean b) {
		ready = b;
	}

	public void setKeyData(byte[] data) {
		cachedData = data;
	}

	public ArrayList getSelectedFiles() {
		return selectedFiles;
	}

	public ArrayList getPendingFiles() {
		return pendingFiles;
	}

	/**
	 * Returns the per-session fields to their start values: null lists, arrays and references,
	 * zero counters and progress, and false for the cancelled, paused, finished and locked flags.
	 * It also sets an empty status message and STATE_SELECTING_FILES. Key data, version,
	 * enrollment, retryAttempts and ready are left untouched.
	 */
	public void resetSession() {
		selectedFiles = null;
		pendingFiles = null;
		scanResult = null;
		state = 0;
		fileCount = 0;
		progress = 0f;
		results = null;
		thumbnail = null;
		appState = ProcessState.STATE_SELECTING_FILES;
		errorCode = 0;
		cancelled = false;
		paused = false;
		finished = false;
		lockManager = null;
		scanSession = null;
		statusMessage = "";
		locked = false;
		matcher = null;
	}

	public void setRetryAttempts(int attempts) {
		retryAttempts = attempts;
	}

	public PathMatcher getScanResult() {
		return scanResult;
	}

	public int getState() {
		return state;
	}

	public void setFinished(boolean b) {
		finished = b;
	}

	public int getFileCount() {
		return fileCount;
	}

	public double getProgress() {
		return progress;
	}

	public ArrayList getResults() {
		return results;
	}

	public byte[] getThumbnail() {
		return thumbnail;
	}

	public ProcessState getAppState() {
		return appState;
	}

	/**
	 * Drops both key arrays and the enrollment reference and sets version back to 0, leaving the
	 * session fields as they are.
	 */
	public void clearCachedData() {
		keyData = null;
		cachedData = null;
		version = 0;
		this.enrollment = null;
	}

	public void setVersion(int i) {
		version = i;
	}

	public int getErrorCode() {
		return errorCode;
	}

	/**
	 * 1,048,576 and 2,097,152 bytes respectively.
	 */
	public static final int SMALL_BUFFER_SIZE = 1024 * 1024;
	public static final int LARGE_BUFFER_SIZE = 2 * 1024 * 1024;
	public static final int RETRY_LIMIT = 3;
	public static final String FILES_DIR_NAME = "files";
	/**
	 * Shared static instance created when the class loads, before onCreate runs.
	 */
	public static QualityChecker appSettings = new QualityChecker();

	@Override
	public void onCreate() {
		super.onCreate();

		// Set before anything else so the static helpers can reach this instance.
		instance = this;
		StringBuilder path = new StringBuilder(getFilesDir().toString());
		// Cuts the trailing "files" name off the files directory path; for example
		// "/data/user/0/app/files" becomes "/data/user/0/app/".
		appDataDir = path.substring(0, path.length() - FILES_DIR_NAME.length());
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public boolean isPaused() {
		return paused;
	}

	public boolean isReady() {
		return ready;
	}

	public boolean isFinished() {
		return finished;
	}

	public boolean isLocked() {
		return locked;
	}

	public void setLocked(boolean b) {
		locked = b;
	}
}
