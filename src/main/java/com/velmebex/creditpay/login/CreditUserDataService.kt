/*
 * Keeps one OpenLogin record in private SharedPreferences as Gson JSON, with an in-memory copy
 * shared by all instances that is checked before the disk is read.
 */
package com.velmebex.creditpay.login

import android.content.Context
import android.text.TextUtils
import com.velmebex.creditpay.api.OpenLogin
import com.google.gson.Gson

class CreditUserDataService(context: Context) {

    private val prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE)

    /**
     * Once cachedUser is set, the stored JSON is not read again until saveUserInfo replaces it.
     */
    fun getUserInfo(): OpenLogin? {
        cachedUser?.let {
            return it
        }
        val json = prefs.getString(userKey, null)
        if (!TextUtils.isEmpty(json)) {
            cachedUser = Gson().fromJson(json, OpenLogin::class.java)
        }
        return cachedUser
    }

    fun saveUserInfo(userInfo: OpenLogin?): Boolean {
        // The cache is set before the synchronous commit, so it holds the new value even when
        // commit returns false.
        cachedUser = userInfo
        return prefs.edit().putString(userKey, Gson().toJson(userInfo)).commit()
    }

    companion object {
        private const val prefsFileName = "credit_user_file"
        private const val userKey = "user"

        // Shared by all instances so the stored user is parsed only once.
        private var cachedUser: OpenLogin? = null
    }
}
