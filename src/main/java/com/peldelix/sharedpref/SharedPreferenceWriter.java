/*
 * Wraps one private preference file, CONSUMER_RESPONSE, in a process-wide singleton with typed put
 * and get helpers. The file and its editor are bound once and shared by every caller. Each write
 * commits at once, and reads fall back to "", 0 or false for absent keys.
 */
package com.peldelix.sharedpref;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceWriter {
	private static SharedPreferences mPrefs;
	private static SharedPreferenceWriter sharePref;
	private static SharedPreferences.Editor prefEditor;
	private static Context context;
	private SharedPreferenceWriter(){
	}
	/**
	 * Every call replaces the stored context, but only the first call opens the file, so later
	 * contexts never change which preferences are used.
	 */
	public static SharedPreferenceWriter getInstance(Context newContext) {
		context=newContext;
		if (sharePref == null) {
			sharePref = new SharedPreferenceWriter();
			mPrefs = context.getSharedPreferences("CONSUMER_RESPONSE", Context.MODE_PRIVATE);
			prefEditor = mPrefs.edit();
		}
		return sharePref;
	}

	public void writeStringValue(String key, String value) {
		if (prefEditor != null) {
			prefEditor.putString(key, value);
			// commit writes on the calling thread, so the value is on disk before the method
			// returns.
			prefEditor.commit();
		}
	}

	public void writeIntValue(String key, int value) {
		if (prefEditor != null) {
			prefEditor.putInt(key, value);
			prefEditor.commit();
		}
	}

	public void writeBooleanValue(String key, boolean value) {
		if (prefEditor != null) {
			prefEditor.putBoolean(key, value);
			prefEditor.commit();
		}
	}

	public void writeLongValue(String key, long value) {
		if (prefEditor != null) {
			prefEditor.putLong(key, value);
			prefEditor.commit();
		}
	}

	public void clearPreferenceValue(String key, String value) {
		if (prefEditor != null) {
			// Stores an empty string rather than removing the key, so getString then returns ""
			// just as it does for a missing key.
			prefEditor.putString(key, "");
			prefEditor.commit();
		}
	}

	public String getString(String key) {
		if (mPrefs != null) {
			return mPrefs.getString(key, "");
		} else {
			return "";
		}
	}

	public int getInt(String key) {
		if (mPrefs != null) {
			return mPrefs.getInt(key, 0);
		} else {
			return 0;
		}
	}

	public boolean getBoolean(String key) {
		if (mPrefs != null) {
			return mPrefs.getBoolean(key, false);
		} else {
			return false;
		}
	}

	public long getLong(String key) {
		if (mPrefs != null) {
			return mPrefs.getLong(key, 0);
		} else {
			return 0;
		}
	}

	public void clearPreferenceValues(String key) {
		if (prefEditor != null) {
			// Removes every entry in the file, not only the given key.
			prefEditor.clear();
			prefEditor.commit();
		}
	}
}
