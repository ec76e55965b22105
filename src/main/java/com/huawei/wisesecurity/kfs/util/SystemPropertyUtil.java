/*
 * Reads Android system properties as text or as int through reflection on the hidden
 * android.os.SystemProperties class. Each call looks up the class and method again. Any reflection
 * failure is logged with the key and falls back to the caller's default, and so does a result of
 * the wrong type.
 */
package com.huawei.wisesecurity.kfs.util;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;

public class SystemPropertyUtil {
    private static final String TAG = "PropertyUtil";

    public static String getSystemProperties(String key, String defaultValue) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            // get is static, so the receiver passed to invoke is ignored; the default is passed on
            // so that an unset property also returns it.
            Object value = clazz.getDeclaredMethod("get", String.class, String.class).invoke(clazz, key, defaultValue);
            if (value instanceof String) {
                return (String) value;
            }
        } catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException | ClassCastException | ClassNotFoundException e) {
            Log.e(TAG, "An exception occurred while reading string system properties: " + key);
        }
        return defaultValue;
    }

    public static int getSystemPropertiesInt(String key, int defaultValue) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Object value = clazz.getDeclaredMethod("getInt", String.class, int.class).invoke(clazz, key, defaultValue);
            // invoke boxes the int result, which is why the check is against Integer.
            if (value instanceof Integer) {
                return (Integer) value;
            }
        } catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException | ClassCastException | ClassNotFoundException e) {
            Log.e(TAG, "An exception occurred while reading int system properties: " + key);
        }
        return defaultValue;
    }
}
