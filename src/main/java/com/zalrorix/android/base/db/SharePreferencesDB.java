/*
 * Wraps one named private SharedPreferences file and writes a map of mixed values into it as one
 * batch through a single editor.
 */
package com.zalrorix.android.base.db;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * The SharedPreferences of one name.
 */
public class SharePreferencesDB {
	private final SharedPreferences preferences;

	private SharePreferencesDB(Context context, String name) {
		// MODE_PRIVATE keeps the file readable by this app alone; wrappers of the same name see
		// the same stored values.
		preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/**
	 * Each call makes a new wrapper; nothing is cached here.
	 */
	public static SharePreferencesDB newInstance(Context context, String name) {
		return new SharePreferencesDB(context, name);
	}

	/** Stores each entry by its type; any other value is stored as its text. */
	public void saveValue(Map<String, Object> values) {
		// One editor for all entries, so they are applied together when apply runs.
		SharedPreferences.Editor editor = preferences.edit();
		for (Map.Entry<String, Object> entry : values.entrySet()) {
			Object value = entry.getValue();
			if (value instanceof Boolean) {
				editor.putBoolean(entry.getKey(), (Boolean) value);
			} else if (value instanceof Integer) {
				editor.putInt(entry.getKey(), (Integer) value);
			} else if (value instanceof Long) {
				editor.putLong(entry.getKey(), (Long) value);
			} else if (value instanceof Float) {
				editor.putFloat(entry.getKey(), (Float) value);
			} else {
				// Strings, Doubles and null all land here as text: a Double becomes its decimal
				// text and a null value becomes the text "null".
				editor.putString(entry.getKey(), String.valueOf(value));
			}
		}
		// apply updates memory at once and writes to disk in the background, reporting no result;
		// a failed write is not seen here.
		editor.apply();
	}
}
