/*
 * Passes an info message straight to android.util.Log under the given tag.
 */
package com.zalrorix.android.util;

import android.util.Log;

public class LogUtil {
	public static void i(String tag, String message) {
		Log.i(tag, message);
	}
}
