/*
 * Wraps one named SharedPreferences file with typed getters and setters. The constructor opens the
 * file and keeps one editor for it. Every write or removal calls apply on that editor, so it is
 * committed asynchronously without a separate commit step.
 */
package com.huawei.wisesecurity.kfs.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

public class SharedPrefsStore {
    private SharedPreferences.Editor editor;
    private SharedPreferences prefs;

    public SharedPrefsStore(Context context, String name) {
        if (this.prefs == null) {
            // From API 24 the file is kept in device-protected storage, which can be read before
            // the user unlocks the device; older versions use the application context.
            Context applicationContext = Build.VERSION.SDK_INT >= 24 ? context.createDeviceProtectedStorageContext() : context.getApplicationContext();
            // Mode 0 is private mode, so only this app can use the file.
            this.prefs = applicationContext.getSharedPreferences(name, 0);
            this.editor = this.prefs.edit();
        }
    }

    public void clear() {
        this.editor.clear().apply();
    }

    public int getInt(String key, int defValue) {
        return this.prefs.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return this.prefs.getLong(key, defValue);
    }

    public String getString(String key, String defValue) {
        return this.prefs.getString(key, defValue);
    }

    public void putInt(String key, int value) {
        this.editor.putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        this.editor.putLong(key, value).apply();
    }

    public void putString(String key, String value) {
        this.editor.putString(key, value).apply();
    }

    public void remove(String key) {
        this.editor.remove(key).apply();
    }
}
