package com.evbefen.fyio.iriprotectit.filter;

import com.evbefen.fyio.iriprotectit.SettingsFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

/**
 * Folder navigator of the file browser. It keeps the current folder, lists the entry names of a
 * folder (filtered and sorted), and walks a folder recursively for the selection tasks. Paths are
 * joined with "/". The static tests say whether one path is another or lies under it.
 */
public class PathMatcher {

	private String currentPath = "/";
	private boolean showHidden = false;
	/**
	 * Values of sorting_setting (SettingsFragment.SORT_OPTION_*): 0 keeps the order the file
	 * system gives, 1 sorts by name, 2 (the default) by type, that is folders first and files by
	 * extension, 3 by size, folders first and files smallest first. Names break ties, ignoring
	 * case.
	 */
	private int sortOrder = SettingsFragment.SORT_OPTION_2;

	public String getCurrentPath() {
		return currentPath;
	}

	public void setShowHidden(boolean showHidden) {
		this.showHidden = showHidden;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	/**
	 * Makes dir the current folder and returns the names of its entries.
	 */
	public ArrayList listAll(String dir, ExtensionFilter filter) {
		currentPath = normalize(dir);
		return listNames(currentPath, filter);
	}

	/**
	 * Enters name, a child of the current folder, or with absolute set the folder at path name.
	 */
	public ArrayList listDirectory(String name, boolean absolute, ExtensionFilter filter) {
		if (absolute) {
			currentPath = normalize(name);
		} else {
			currentPath = join(currentPath, name);
		}
		return listNames(currentPath, filter);
	}

	/**
	 * Moves up to the parent of the current folder and lists it. At "/" it stays.
	 */
	public ArrayList listCurrent(ExtensionFilter filter) {
		String parent = new File(currentPath).getParent();
		if (parent != null) {
			currentPath = parent;
		}
		return listNames(currentPath, filter);
	}

	/**
	 * Lists the current folder again.
	 */
	public ArrayList listCurrentFiles(ExtensionFilter filter) {
		return listNames(currentPath, filter);
	}

	/**
	 * path itself, then everything under it as full paths; a folder comes before its contents.
	 */
	public ArrayList<String> listFiltered(String path, ExtensionFilter filter) {
		ArrayList<String> result = new ArrayList<String>();
		result.add(path);
		collect(normalize(path), filter, result);
		return result;
	}

	/**
	 * Everything under path, folders and files, as full paths; a folder comes before its contents.
	 */
	public ArrayList<String> listFolders(String path, ExtensionFilter filter) {
		ArrayList<String> result = new ArrayList<String>();
		collect(normalize(path), filter, result);
		return result;
	}

	/**
	 * Bytes of the file at path, or of the files under the folder at path. The sum stops as soon
	 * as it exceeds limit.
	 */
	public long totalSize(String path, ExtensionFilter filter, int limit) {
		File file = new File(path);
		if (file.isFile()) {
			return file.length();
		}
		long total = 0;
		for (String entry : listFolders(path, filter)) {
			File f = new File(entry);
			if (f.isFile()) {
				total += f.length();
				if (total > limit) {
					break;
				}
			}
		}
		return total;
	}

	/**
	 * True when path a is path b or lies under it. "/a/bc" does not lie under "/a/b".
	 */
	public static boolean covers(String a, String b) {
		if (a == null || b == null) {
			return false;
		}
		a = normalize(a);
		b = normalize(b);
		if (a.equals(b)) {
			return true;
		}
		String prefix = b.endsWith("/") ? b : b + "/";
		return a.startsWith(prefix);
	}

	public static boolean matches(String a, String b) {
		return covers(a, b);
	}

	/**
	 * True when path belongs to the group whose top-most path is key.
	 */
	public static boolean isInGroup(String path, String key) {
		return covers(path, key);
	}

	private static String normalize(String path) {
		while (path.length() > 1 && path.endsWith("/")) {
			path = path.substring(0, path.length() - 1);
		}
		return path;
	}

	private static String join(String dir, String name) {
		if (dir.endsWith("/")) {
			return dir + name;
		}
		return dir + "/" + name;
	}

	private boolean accept(File dir, String name, ExtensionFilter filter) {
		if (!showHidden && new File(dir, name).isHidden()) {
			return false;
		}
		return filter == null || filter.accept(dir, name);
	}

	/**
	 * Accepted entry names of a folder in the sort order; empty if it cannot be read.
	 */
	private ArrayList<String> listNames(String path, ExtensionFilter filter) {
		ArrayList<String> names = new ArrayList<String>();
		File dir = new File(path);
		String[] list = dir.list();
		if (list == null) {
			return names;
		}
		for (String name : list) {
			if (accept(dir, name, filter)) {
				names.add(name);
			}
		}
		if (sortOrder != SettingsFragment.SORT_OPTION_0) {
			Collections.sort(names, new EntryComparator(dir, sortOrder));
		}
		return names;
	}

	private void collect(String path, ExtensionFilter filter, ArrayList<String> result) {
		for (String name : listNames(path, filter)) {
			String child = join(path, name);
			result.add(child);
			if (new File(child).isDirectory()) {
				collect(child, filter, result);
			}
		}
	}

	private static final class EntryComparator implements Comparator<String> {
		private final File dir;
		private final int order;

		EntryComparator(File dir, int order) {
			this.dir = dir;
			this.order = order;
		}

		private static String extension(String name) {
			int dot = name.lastIndexOf(".");
			return dot > 0 ? name.substring(dot + 1).toLowerCase(Locale.ENGLISH) : "";
		}

		@Override
		public int compare(String n1, String n2) {
			File f1 = new File(dir, n1);
			File f2 = new File(dir, n2);
			if (order != SettingsFragment.SORT_OPTION_1) {
				boolean d1 = f1.isDirectory();
				boolean d2 = f2.isDirectory();
				if (d1 != d2) {
					return d1 ? -1 : 1;
				}
				if (!d1) {
					int c = 0;
					if (order == SettingsFragment.SORT_OPTION_2) {
						c = extension(n1).compareTo(extension(n2));
					} else if (order == SettingsFragment.SORT_OPTION_3) {
						long l1 = f1.length();
						long l2 = f2.length();
						c = l1 < l2 ? -1 : (l1 == l2 ? 0 : 1);
					}
					if (c != 0) {
						return c;
					}
				}
			}
			int c = n1.compareToIgnoreCase(n2);
			return c != 0 ? c : n1.compareTo(n2);
		}
	}
}
