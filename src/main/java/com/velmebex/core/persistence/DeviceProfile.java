/*
 * Singleton that hands out device-scoped identifiers and telephony details. getClientId and
 * getClientSd read a stored value from ProfileStore; when it is empty they generate one from
 * AppInfo.getAndroidID or AppInfo.getTimeStamp, store it and return it, so later calls return the
 * stored value. The two telephony methods query TelephonyManager on each call and cache nothing.
 */
package com.velmebex.core.persistence;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.prefs.ProfileStore;
import appinfo.AppInfo;

public class DeviceProfile {
    private final String clientIdKey = "client_id";
    private final String clientSdKey = "client_sd";
    private DeviceProfile() {
    }

    /**
     * Holder idiom: INSTANCE is created on the first getInstance call, and JVM class
     * initialisation makes that happen once and thread-safely.
     */
    private static class SingletonHolder {
        private static final DeviceProfile INSTANCE = new DeviceProfile();
    }

    public static DeviceProfile getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public String getClientId() {
        String _clientId = ProfileStore.getCustomAppProfile(clientIdKey);
        // TextUtils.isEmpty treats null and an empty string alike, so either one causes a new
        // value to be generated and stored.
        if (TextUtils.isEmpty(_clientId)) {
            _clientId = AppInfo.getAndroidID();
            ProfileStore.addCustomAppProfile(clientIdKey, _clientId);
        }
        return _clientId;
    }

    public String getClientSd() {
        String _clientSd = ProfileStore.getCustomAppProfile(clientSdKey);
        if (TextUtils.isEmpty(_clientSd)) {
            _clientSd = AppInfo.getTimeStamp();
            ProfileStore.addCustomAppProfile(clientSdKey, _clientSd);
        }
        return _clientSd;
    }

    @SuppressLint("MissingPermission")
    public String getPhoneNumber1(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The lint permission check is suppressed, so the caller must hold the phone-state
        // permissions at runtime; without them the call throws SecurityException. The result may
        // be null.
        return telephonyManager.getLine1Number();
    }

    @SuppressLint("MissingPermission")
    public String getPhoneNumber2(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        // Returns the SIM's group identifier level 1, not a line number; the result may be null.
        return telephonyManager.getGroupIdLevel1();
    }
}
