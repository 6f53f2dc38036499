/*
 * Static helpers shared across the app: formatting and UTF-8 conversion, file access in the app's
 * private storage, a download helper, and checks for running services, e-mail syntax and the
 * debuggable flag. The locked app list lives in LOCKED_APPS_FILE one package name per line.
 * saveLockedApps writes it, readLockedPackageNames returns its raw lines, and getLockedApps
 * resolves the lines to ApplicationInfo. The list and write helpers print I/O errors and return an
 * empty list, false or nothing. readFileBytes and downloadBytes throw IOException instead.
 */
package com.evbefen.fyio.support;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.evbefen.fyio.StringResources;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class FileUtils {
	private static final String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@"
	+ "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

	/**
	 * A null or empty format is returned unchanged. Otherwise the work goes to String.format, so a
	 * specifier without a matching argument throws IllegalFormatException.
	 */
	public static String format(String format, Object... args) {
		if (format != null && format.length() != 0) {
			int count = 0;

			if (args != null) {
				count = args.length;
			}

			for (int i = 0; i < count; i++) {
				if (args[i] instanceof String && args[i] != ""
						&& ((String) args[i]).contains("%")) {
					((String) args[i]).replace("%", "%%");
				}
			}

			format = String.format(format, args);

		}

		return format;
	}

	/**
	 * Null maps to null. Java requires every platform to support UTF-8, so the checked exception
	 * is wrapped rather than declared.
	 */
	public static String toUtf8String(byte[] bytes) {
		try {
			return bytes == null ? null : (new String(bytes, "UTF-8"));
		} catch (UnsupportedEncodingException uee) {
			throw new RuntimeException(uee);
		}
	}

	public static byte[] toUtf8Bytes(String s) {
		try {
			return s == null ? null : s.getBytes("UTF-8");
		} catch (UnsupportedEncodingException uee) {
			throw new RuntimeException(uee);
		}
	}

	/**
	 * Builds a new mutable list on each call, holding only the device-admin add activity name.
	 */
	public static List getExcludedActivities() {
		List excludedActivities = new ArrayList();

		excludedActivities.add(AppConstants.DEVICE_ADMIN_ADD_ACTIVITY);

		return excludedActivities;
	}

	/**
	 * Resolves each stored package name to its ApplicationInfo. Lines equal to the wifi, bluetooth
	 * or auto-sync package strings are left out. Names the PackageManager cannot find are printed
	 * and skipped.
	 */
	public static List getLockedApps(Context context) {
		List applications = new ArrayList();

		try {
			// Checking existence first makes a missing file give an empty list instead of an
			// exception.
			if (context.getFileStreamPath(AppConstants.LOCKED_APPS_FILE).exists()) {
				FileInputStream fis = context
						.openFileInput(AppConstants.LOCKED_APPS_FILE);
				InputStreamReader isr = new InputStreamReader(fis);
				BufferedReader bufferedReader = new BufferedReader(isr);
				try {
					StringBuilder sb = new StringBuilder();
					String line;
					while ((line = bufferedReader.readLine()) != null) {
						sb.append(line);

						// The three resource strings are looked up again for every line read.
						if (!(line.equals(context.getResources().getString(
								StringResources.wifi_package))
								|| line.equals(context.getResources()
										.getString(
												StringResources.bluetooth_package)) || line
									.equals(context
											.getResources()
											.getString(
													StringResources.autosync_package)))) {
							try {
								applications.add(context.getPackageManager()
										.getApplicationInfo(line, 0));
							} catch (PackageManager.NameNotFoundException e) {
								e.printStackTrace();
							}
						}
					}
				} finally {
					// Closing the reader also closes the wrapped reader and file stream.
					try {
						bufferedReader.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return applications;
	}

	/**
	 * Mode 0 is Context.MODE_PRIVATE, so any existing file is replaced, not appended to, and only
	 * this app can read it. Errors are printed, and the caller gets no signal.
	 */
	public static void writeFile(Context context, String filename, byte[] buffer) {
		try {
			FileOutputStream fos1 = context.openFileOutput(filename, 0);
			try {
				fos1.write(buffer);
				fos1.flush();
			} finally {
				fos1.close();
			}

		} catch (FileNotFoundException ex) {
			System.out.println("FileNotFoundException : " + ex);
		} catch (IOException ioe) {
			System.out.println("IOException : " + ioe);
		}
	}

	/**
	 * Only null and "" count as empty; a whitespace-only string does not.
	 */
	public static boolean isEmpty(String value) {
		if (value == null || value.equals("")) {
			return true;
		}

		return false;
	}

	/**
	 * Compares the full class name of every running service the ActivityManager reports.
	 * serviceClassName must be non-null. On newer platform releases this list covers only the
	 * caller's own services.
	 */
	public static boolean isServiceRunning(String serviceClassName,
			Context context) {

		boolean value = false;

		ActivityManager manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);

		for (ActivityManager.RunningServiceInfo service : manager
				.getRunningServices(Integer.MAX_VALUE)) {
			if (serviceClassName.equals(service.service.getClassName())) {
				value = true;
				break;
			}
		}

		return value;
	}

	/**
	 * Two nulls are equal, but a null and a non-null are not.
	 */
	public static boolean equalsNullSafe(String string1, String string2) {
		if (string1 == null && string2 == null) {
			return true;
		} else if (string1 != null && string2 != null) {
			return string1.equals(string2);
		} else {
			return false;
		}
	}

	/**
	 * Replaces the whole file with one name per line and skips null entries, so ["a", null, "b"]
	 * writes "a\nb\n". Every element must be a String, or the loop's cast throws
	 * ClassCastException. Returns false if opening or writing fails.
	 */
	public static boolean saveLockedApps(List applicationStrings,
			Context context) {
		boolean value = true;

		StringBuilder builder = new StringBuilder();
		for (String packageName : (List<String>) applicationStrings) {
			if (!(packageName == null)) {
				Log.i("addLockedApps", "App: " + packageName);
				builder.append(packageName).append('\n');
			}
		}

		try {
			FileOutputStream fos = context.openFileOutput(
					AppConstants.LOCKED_APPS_FILE, 0);
			OutputStreamWriter writer = new OutputStreamWriter(fos);
			try {
				writer.write(builder.toString());
				writer.flush();
			} finally {
				writer.close();
			}
		} catch (FileNotFoundException e) {
			value = false;
			e.printStackTrace();
		} catch (IOException e) {
			value = false;
			e.printStackTrace();
		}

		return value;
	}

	/**
	 * Copies the whole private file into memory in 1 KB chunks. Unlike the list readers, a missing
	 * file surfaces as FileNotFoundException from openFileInput.
	 */
	public static byte[] readFileBytes(Context context, String fileName) throws IOException {
	      InputStream inputStream = null;
	      ByteArrayOutputStream bos = null;

	      try {
	         inputStream = context.openFileInput(fileName);
	         bos = new ByteArrayOutputStream();
	         byte[] buffer = new byte[1024];
	         int len;
	         while ((len = inputStream.read(buffer, 0, buffer.length)) != -1) {
	            bos.write(buffer, 0, len);
	         }
	         bos.flush();
	         return bos.toByteArray();
	      } finally {
	         if (inputStream != null) {
	            try {
	               inputStream.close();
	            } catch (IOException e) {
	               e.printStackTrace();
	            }
	         }

	         if (bos != null) {
	            try {
	               bos.close();
	            } catch (IOException e) {
	               e.printStackTrace();
	            }
	         }
	      }
	   }
	
	/**
	 * Presizes the buffer from Content-Length when the server sends it, then copies in 512-byte
	 * chunks until end of stream. The whole body is held in memory.
	 */
	public static byte[] downloadBytes(URL url) throws IOException {
        URLConnection urlc = url.openConnection();
        
        InputStream in = urlc.getInputStream();

        int size = urlc.getContentLength();
        
        ByteArrayOutputStream buffer;

        if (size != -1)
            buffer = new ByteArrayOutputStream(size);
        else
            buffer = new ByteArrayOutputStream(1 << 14); // 16k
        
        byte[] chunk = new byte[512];
        int chunkSize;
        try {
            while (-1 != (chunkSize = in.read(chunk))) {
                buffer.write(chunk, 0, chunkSize);
            }
        } finally {
            in.close();
        }
        buffer.close();
        return buffer.toByteArray();
    }
	
	/**
	 * Walks the file the same way getLockedApps does, but returns every line unfiltered, including
	 * the wifi, bluetooth and auto-sync entries.
	 */
	public static List readLockedPackageNames(Context context) {
		List applications = new ArrayList();

		try {
			if (context.getFileStreamPath(AppConstants.LOCKED_APPS_FILE).exists()) {
				FileInputStream fis = context
						.openFileInput(AppConstants.LOCKED_APPS_FILE);
				InputStreamReader isr = new InputStreamReader(fis);
				BufferedReader bufferedReader = new BufferedReader(isr);
				try {
					StringBuilder sb = new StringBuilder();
					String line;
					while ((line = bufferedReader.readLine()) != null) {
						sb.append(line);
						applications.add(line);
					}
				} finally {
					try {
						bufferedReader.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return applications;
	}
	
	/**
	 * False when the file did not exist or could not be deleted. Any exception is printed and also
	 * gives false.
	 */
	public static boolean deleteFile(Context context, String fileName) {
		boolean value = false;
		
		try {
			value = context.deleteFile(fileName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		return value;
	}
	
	/**
	 * Registration is judged only by whether the template file exists, not by its contents.
	 */
	public static boolean isTemplateRegistered(Context context) {
		return context.getFileStreamPath(AppConstants.REGISTERED_TEMPLATE_FILE).exists();
	}
	
	/**
	 * Null and empty input are rejected before matching, and the pattern is compiled again on
	 * every call. The domain must end in a dot followed by at least two letters, so a host without
	 * a dot fails.
	 */
	public static boolean isValidEmail(String email) {
		if(email == null || email.isEmpty()) {
			return false;
		}
		
		return Pattern.compile(EMAIL_PATTERN).matcher(email).matches();
	}
	
	public static boolean isDebuggable(Context context) {
		
		boolean debuggable = false;
		PackageManager pm = context.getPackageManager();
		
		try {
			
			ApplicationInfo appinfo = pm.getApplicationInfo(context.getPackageName(), 0);
			// A non-zero result after masking with FLAG_DEBUGGABLE means debuggable. A failed
			// lookup leaves the value false.
			debuggable = (0 != (appinfo.flags &= ApplicationInfo.FLAG_DEBUGGABLE));
		} catch (PackageManager.NameNotFoundException e) {
			//leave the debuggable flag = false
		}
		
		return debuggable;
	}
}
