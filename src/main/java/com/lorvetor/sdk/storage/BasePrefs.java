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
        SharedPreferences sp =mContext.getSharedPreferences(mPrefName, mMode);
        return sp;
    }

    public String getString2(String key, String defaultValue) {
        return getPrefs().getString(key, defaultValue);
    }
    public int getInt2(String key, int defaultValue) {
        return getPrefs().getInt(key, defaultValue);
    }
    public long getLong2(String key, long defaultValue) {
        return getPrefs().getLong(key, defaultValue);
    }

    public boolean putString2(String key, String value) {
        return getPrefs().edit().putString(key, value).commit();
    }
    public boolean putInt2(String key, int value) {
        return getPrefs().edit().putInt(key, value).commit();
    }
    public boolean putLong2(String key, long value) {
        return getPrefs().edit().putLong(key, value).commit();
    }

    public boolean contains2(String key) {
        return getPrefs().contains(key);
    }

}
