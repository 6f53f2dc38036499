/*
 * Accepts directory entries for a java.io listing by comparing the text from a name's last dot
 * onward with one configured extension, ignoring case under English rules. Hidden entries are
 * refused unless showHidden is set. Directories that pass that check are always accepted, and a
 * null or empty extension accepts every other file too. invertMatch reverses the test, so files
 * not ending in the extension, and files with no usable dot, are accepted instead.
 */
package com.evbefen.fyio.iriprotectit.filter;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Locale;

/**
 * Filename filter to filter by a single file extension.  
 * 
 */

public class ExtensionFilter implements FilenameFilter {
	/**
	 * Compared with a suffix that keeps its dot, so it must be written like ".txt"; a value such
	 * as "txt" never equals it.
	 */
	private String extension ;
	private boolean invertMatch;

	private boolean showHidden = false;

	public ExtensionFilter(String ext) {
		extension = ext;
		invertMatch = false;
		showHidden = false;
	}

	/**
	 * Leaves extension null, so accept lets through every entry the hidden check does not reject.
	 */
	public ExtensionFilter() {
		this.showHidden = false;
	}
	
	public ExtensionFilter(String ext, boolean invertMatch) {
		extension = ext;
		this.invertMatch = invertMatch;
		showHidden = false;
	}
	
	public ExtensionFilter(String ext, boolean invertMatch, boolean showHidden) {
		extension = ext;
		this.invertMatch = invertMatch;
		this.showHidden = showHidden;
	}

	public void setShowHidden(boolean showHidden) {
		this.showHidden = showHidden;
	}

	@Override
	public boolean accept(File dir, String name) {
		boolean ret = false;
		// Rebuilds the full path so isHidden and isDirectory test the real entry rather than a
		// bare name.
		File file = new File(dir.getPath()+"/"+name);

		if (!showHidden && file.isHidden()) {
			return false;
		}

		if (file.isDirectory()) {
			ret = true;
		} else {
			if (extension == null || extension.equals("")) {
				ret = true;
			} else {
				// A dot at index 0, as in ".profile", does not count as an extension; such names,
				// and names with no dot, get ret = invertMatch.
				if (name.lastIndexOf(".") > 0) {
					if (!invertMatch) {
						// Example: "Photo.JPG" gives ".JPG", lowercased to ".jpg", which matches
						// an extension of ".jpg" or ".JPG".
						if (name.substring(name.lastIndexOf(".")).toLowerCase(Locale.ENGLISH).equals(extension.toLowerCase(Locale.ENGLISH))) {
							ret = true;
						}
					} else {
						if (!name.substring(name.lastIndexOf(".")).toLowerCase(Locale.ENGLISH).equals(extension.toLowerCase(Locale.ENGLISH))) {
							ret = true;
						}
					}
				} else ret = invertMatch;
			}
		}

		return ret;
	}
}
