/*
 * Stores one credit token string in an app-private SharedPreferences file under a fixed key; save
 * and clear use apply(), which updates the in-memory preferences at once and writes to disk in the
 * background.
 */
package com.velmebex.creditpay.login

import android.content.Context
import com.velmebex.core.app.ExpressApplication

class CreditTokenStore {

    companion object {
        private const val TOKEN_FILE_NAME = "credit_token_file"
        private const val TOKEN_KEY = "credit_token"
    }

    private val preferences = ExpressApplication.instance().getSharedPreferences(
        TOKEN_FILE_NAME, Context.MODE_PRIVATE
    )

    fun clearCreditToken() {
        preferences.edit().remove(TOKEN_KEY).apply()
    }

    fun getCreditToken(): String? {
        return preferences.getString(TOKEN_KEY, "")
    }

    fun saveCreditToken(token: String) {
        preferences.edit().putString(TOKEN_KEY, token).apply()
    }



}
