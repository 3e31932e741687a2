/*
 * Turns a reply or error code into user text by treating the code as the name of a string
 * resource.
 */
package com.zalrorix.android.api.util;

import android.content.Context;

import com.zalrorix.android.util.ResourceUtil;

public class ErrorCodeUtil {
	/**
	 * The text of the string resource named by the code, or the code itself when no such
	 * resource exists (the server's own messages pass through).
	 */
	public static String convertErrorCode(Context context, String code) {
		// A null or empty code skips the lookup, and getIdentifier yields 0 for an unknown name,
		// so either way the code comes back unchanged.
		int id = code == null || code.isEmpty() ? 0 : ResourceUtil.getInstance(context).getStringId(code);
		return id == 0 ? code : context.getString(id);
	}
}
