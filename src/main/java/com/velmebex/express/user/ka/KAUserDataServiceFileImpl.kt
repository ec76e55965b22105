/*
 * Stores the KA user as Gson JSON under one key of its own private SharedPreferences file, kept
 * apart from the common user file, with a process-wide in-memory copy in front. Once the copy is
 * set, reads return it; saves replace it and commit synchronously, returning the commit result.
 */
package com.velmebex.express.user.ka

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.velmebex.express.user.api.ka.KAUserData
import com.google.gson.Gson
import javax.inject.Inject

internal class KAUserDataServiceFileImpl @Inject constructor(context: Context) :
    KAUserDataService {
    private val mSharedPreferences: SharedPreferences =
        context.getSharedPreferences(BUSINESS_FILE, Context.MODE_PRIVATE)

    override fun getKaUserData(): KAUserData? {
        if (mKaUserData != null) {
            return mKaUserData
        }
        val userString = mSharedPreferences.getString(BUSINESS_KEY, null)
        // A missing or empty string leaves the cache null, so each later call reads the file
        // again.
        if (!TextUtils.isEmpty(userString)) {
            mKaUserData = Gson().fromJson(userString, KAUserData::class.java)
            mKaUserData?.profile
        }
        return mKaUserData
    }

    override fun saveUserInfo(kaUserData: KAUserData?): Boolean {
        mKaUserData = kaUserData
        return if (kaUserData == null) {
            mSharedPreferences.edit().remove(BUSINESS_KEY).commit()
        } else {
            mSharedPreferences.edit().putString(BUSINESS_KEY, Gson().toJson(kaUserData)).commit()
        }
    }

    companion object {
        private const val BUSINESS_FILE = "business_file"
        private const val BUSINESS_KEY = "business"
        /**
         * Held in the companion object, so all instances share this one copy.
         */
        private var mKaUserData: KAUserData? = null
    }
}
