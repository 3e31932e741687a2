/*
 * String helper for file and URL names.
 */
package com.zalrorix.android.util;

public class StringUtil {
	/** The text after the last dot of a file name or URL, or "" when it has none. */
	public static String getExtensionName(String fileName) {
		int dot = fileName.lastIndexOf('.');
		// "a/b.gif" gives "gif", "x." gives "", and "a.b/c" gives "b/c", since any last dot
		// counts.
		return dot < 0 ? "" : fileName.substring(dot + 1);
	}
}
