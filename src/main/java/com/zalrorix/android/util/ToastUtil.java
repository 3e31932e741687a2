/*
 * Shows short toasts, from plain text or from a string resource named at run time.
 */
package com.zalrorix.android.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
	public static void warnMessageByStr(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	/** Shows the string resource of that name. */
	public static void warnMessageById(Context context, String name) {
		// The name must match a string resource; for an unknown name the id is 0 and getString
		// throws.
		warnMessageByStr(context, context.getString(ResourceUtil.getInstance(context).getStringId(name)));
	}
}
