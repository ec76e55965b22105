/*
 * Reads and writes small flags and strings in a private preferences file named scheme. Instances
 * built from any Context use that same file. Each value has a getter and a save method, and every
 * save commits synchronously on the calling thread.
 */
package com.velmebex.express.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * 本地数据存取
 */
class SchemeFromUtil(context: Context) {

    private val preferences: SharedPreferences = context.getSharedPreferences(SCHEME_FILE, Context.MODE_PRIVATE)

    fun hideAdv(): Boolean {
        // Reads as false until a value has been saved.
        return preferences.getBoolean(HIDE_ADV_KEY, false)
    }

    fun saveHideAdv(hide: Boolean) {
        preferences.edit().putBoolean(HIDE_ADV_KEY, hide).commit()
    }

    fun highDone(): Boolean {
        // Reads as false until a value has been saved.
        return preferences.getBoolean(HIGH_GUIDE_KEY, false)
    }

    fun saveHighDone(done: Boolean) {
        preferences.edit().putBoolean(HIGH_GUIDE_KEY, done).commit()
    }

    val screen: String? get() {
        // A missing value reads as an empty string, unlike screenUrl and callCenterPh, which read
        // as null.
        return preferences.getString(OPEN_SCREEN_PAGE_KEY, "")
    }

    fun saveScreen(screenMonth: String) {
        preferences.edit().putString(OPEN_SCREEN_PAGE_KEY, screenMonth).commit()
    }

    val screenUrl: String? get() {
        return preferences.getString(OPEN_SCREEN_PAGE_URL_KEY, null)
    }

    fun saveScreenUrl(screenMonth: String) {
        preferences.edit().putString(OPEN_SCREEN_PAGE_URL_KEY, screenMonth).commit()
    }

    val callCenterPh: String? get() {
        return preferences.getString(CALL_CENTER_PH_KEY, null)
    }

    fun saveCallCenterPh(callCanter: String) {
        preferences.edit().putString(CALL_CENTER_PH_KEY, callCanter).commit()
    }


    /**
     * All keys live in the one scheme file, so each key must stay distinct.
     */
    companion object {
        private const val SCHEME_FILE = "scheme"

        private const val HIDE_ADV_KEY = "hide_adv"
        private const val HIGH_GUIDE_KEY = "high_guide"
        private const val OPEN_SCREEN_PAGE_KEY = "open_screen_page"
        private const val OPEN_SCREEN_PAGE_URL_KEY = "open_screen_page_url"
        private const val CALL_CENTER_PH_KEY = "call_center_ph"
    }
}
