/*
 * Stores strings, booleans and Gson-serialised objects in the default shared preferences, which
 * are held in one static field set by injectContext. injectContext must run before any other
 * method, because each of them reads that field. Writes use commit, so they finish synchronously
 * before the method returns.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

public class ProfileStore {
    //Declare Variable
    private static SharedPreferences prefs;

    private static SharedPreferences getPrefs() {
        return prefs;
    }

    public static void addCustomAppProfile(String key, String res) {
        getPrefs().edit().putString(key, res).commit();
    }

    public static void clearAppPreferences() {
        getPrefs().edit().clear().commit();
    }

    public static <T> List<T> getAnyListObject(String key, Type type) {
        String customAppProfile = getCustomAppProfile(key);
        // A missing key yields the default empty string, and a stored JSON empty-string literal is
        // treated the same way. Both return null instead of being parsed.
        return (TextUtils.isEmpty(customAppProfile) || customAppProfile.equals("\"\"")) ? null : (List<T>) new Gson().fromJson(customAppProfile, type);
    }

    public static <T> T getAnyObject(String key, Class<T> cls) {
        String customAppProfile = getCustomAppProfile(key);
        if (TextUtils.isEmpty(customAppProfile) || customAppProfile.equals("\"\"")) {
            return null;
        }
        return new Gson().fromJson(customAppProfile, cls);
    }

    public static boolean getAppFlag(String key) {
        return getPrefs().getBoolean(key, false);
    }

    public static String getCustomAppProfile(String key) {
        return getPrefs().getString(key, "");
    }

    public static void injectContext(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void removeOneData(String key) {
        getPrefs().edit().remove(key).commit();
    }

    public static void saveAnyObject(String key, Object value) {
        String json;
        // Null and empty strings are stored as an empty string, which the getters read back as
        // null. For example, saving the string abc stores its JSON form, quotes included.
        if (value == null || ((value instanceof String) && TextUtils.isEmpty(value.toString()))) {
            json = "";
        } else {
            json = new Gson().toJson(value);
        }
        addCustomAppProfile(key, json);
    }

    public static void setAppFlag(String key, boolean with_booking) {
        getPrefs().edit().putBoolean(key, with_booking).commit();
    }

}
