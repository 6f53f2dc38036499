/*
 * Re-exports array resource IDs from R as constants, grouped by setting: operations, quality,
 * capture mode, overwrite, erase origin and sorting. Each group pairs a List array with a Values
 * array. The erase-origin group also has a separate decryption list next to its single values
 * array.
 */
package com.evbefen.fyio;

/**
 * Array resources IDs.
 */
public final class ArrayResIds {
	
	// Operations
	public static final int operationList = R.array.operationList;
	public static final int operationValues = R.array.operationValues;
	// Quality
	public static final int qualityList = R.array.qualityList;
	public static final int qualityValues = R.array.qualityValues;
	// Capture mode
	public static final int captureList = R.array.captureList;
	public static final int captureValues = R.array.captureValues;
	// Overwrite
	public static final int overwriteList = R.array.overwriteList;
	public static final int overwriteValues = R.array.overwriteValues;
	// Erase origin
	public static final int deleteOriginList = R.array.deleteOriginList;
	public static final int deleteOriginListDecryption = R.array.deleteOriginListDecryption;
	public static final int deleteOriginValues = R.array.deleteOriginValues;
	// Sorting options
	public static final int sortingList = R.array.sortingList;
	public static final int sortingValues = R.array.sortingValues;

}
