/*
 * Wraps one named SharedPreferences file in private mode, with typed getters that take defaults
 * and putters that write synchronously with commit and return whether it succeeded.
 */
package com.lorvetor.sdk.storage;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class BasePrefs {
    private String mPrefName;
    private int mMode;
    private Context mContext;

    public BasePrefs(Context context, String prefname) {
        mContext = context;
        mPrefName = prefname;
        mMode = Context.MODE_PRIVATE;
    }

    private SharedPreferences getPrefs() {
        // Fetched again on each access instead of being held in a field.
        return mContext.getSharedPreferences(mPrefName, mMode);
    }

    public String getString(String key, String defaultValue) {
        return getPrefs().getString(key, defaultValue);
    }
    public int getInt(String key, int defaultValue) {
        return getPrefs().getInt(key, defaultValue);
    }
    public long getLong(String key, long defaultValue) {
        return getPrefs().getLong(key, defaultValue);
    }

    public boolean putString(String key, String value) {
        // commit blocks the calling thread until the write finishes; each put opens its own
        // editor, so several puts make several writes.
        return getPrefs().edit().putString(key, value).commit();
    }
    public boolean putInt(String key, int value) {
        return getPrefs().edit().putInt(key, value).commit();
    }
    public boolean putLong(String key, long value) {
        return getPrefs().edit().putLong(key, value).commit();
    }

    public boolean contains(String key) {
        return getPrefs().contains(key);
    }

}
