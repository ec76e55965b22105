/*
 * Stores the common user as Gson JSON under one key of a private SharedPreferences file, with an
 * in-memory copy in front of it. Once the copy is set, reads return it without touching the file;
 * saves replace the copy and then commit synchronously.
 */
package com.velmebex.express.user.common

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.velmebex.express.user.api.common.UserData
import com.google.gson.Gson
import javax.inject.Inject

class UserDataServiceFileImpl @Inject constructor(context: Context) : UserDataService {
    private val mSharedPreferences: SharedPreferences =
        context.getSharedPreferences(USER_FILE, Context.MODE_PRIVATE)

    override fun getUserInfo(): UserData? {
        if (mUserInfo != null) {
            return mUserInfo
        }
        val userString = mSharedPreferences.getString(USER_KEY, null)
        // A missing or empty string leaves the cache null, so the next call reads the file again.
        if (!TextUtils.isEmpty(userString)) {
            mUserInfo = Gson().fromJson(userString, UserData::class.java)

        }
        return mUserInfo
    }

    override fun saveUserInfo(userInfo: UserData?): Boolean {
        // The cache is set before the write, so later reads return this value whatever the commit
        // returns.
        mUserInfo = userInfo
        return if (userInfo == null) {
            mSharedPreferences.edit().remove(USER_KEY).commit()
        } else {
            mSharedPreferences.edit().putString(USER_KEY, Gson().toJson(userInfo)).commit()
        }
    }

    companion object {
        private const val USER_FILE = "user_file"
        private const val USER_KEY = "user"
        /**
         * Held in the companion object, so every instance shares one cached user for the whole
         * process.
         */
        private var mUserInfo: UserData? = null
    }
}
