package com.velmebex.creditpay.authentication.credit

import android.content.Context
import android.content.SharedPreferences
import com.velmebex.core.app.ExpressApplication

/**
 * Every instance opens the same private preferences file, so all instances share one flag.
 */
class PrivacyUtil {

    private val mSharedPreferences: SharedPreferences =
        ExpressApplication.instance().getSharedPreferences(PRIVACY_FILE, Context.MODE_PRIVATE)

    fun savePrivacyFlag(flag: Boolean) {
        mSharedPreferences.edit()
            .putBoolean(PRIVACY_KEY, flag)
            .apply()
    }

    fun getPrivacyFlag(): Boolean {
        // Returns false when the flag was never saved or has been cleared.
        return mSharedPreferences.getBoolean(PRIVACY_KEY, false)
    }

    fun clearPrivacyFlag() {
        // clear() empties the whole file, and apply() writes to disk asynchronously.
        mSharedPreferences.edit()
            .clear()
            .apply()
    }

    companion object {
        private const val PRIVACY_FILE = "credit_privacy_file"
        private const val PRIVACY_KEY = "privacy_flag"
    }
}
