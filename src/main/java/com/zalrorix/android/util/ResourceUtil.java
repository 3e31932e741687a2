/*
 * Shared instance bound to the application context that turns resource names into ids for the
 * other classes.
 */
package com.zalrorix.android.util;

import android.content.Context;

/**
 * Finds the app's resources by name, so the shared views need no generated R class.
 */
public class ResourceUtil {
	private static ResourceUtil instance;
	private final Context context;

	private ResourceUtil(Context context) {
		// Holds the application context, not the caller's, so the shared instance keeps no
		// activity alive.
		this.context = context.getApplicationContext();
	}

	public static synchronized ResourceUtil getInstance(Context context) {
		// Rebuilt only when the caller's application context differs from the stored one.
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new ResourceUtil(context);
		}
		return instance;
	}

	public int getViewId(String name) {
		return getId(name, "id");
	}

	public int getStringId(String name) {
		return getId(name, "string");
	}

	public int getLayoutId(String name) {
		return getId(name, "layout");
	}

	private int getId(String name, String type) {
		// getIdentifier returns 0 when no resource has that name and type; ErrorCodeUtil relies on
		// that.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
