/*
 * Resolves the logged-in account from the user cache. The common user is preferred over the KA
 * user. The cache service is taken lazily from the application's Hilt entry point.
 */
package com.velmebex.express.user

import android.content.Context
import com.velmebex.core.app.ExpressApplication
import dagger.hilt.android.EntryPointAccessors
import app.ids.CacheApiEntryPoint

object UserHelper {

    /**
     * This is resolved on first use, so ExpressApplication.instance() must be ready before either
     * method runs.
     */
    private val mUserCacheService by lazy {
        EntryPointAccessors.fromApplication(
            ExpressApplication.instance(),
            CacheApiEntryPoint::class.java
        ).userCacheService()
    }

    fun userAccount(context: Context): String {
        // A common user's mobile wins. Failing that, the KA profile id is used, and the result is
        // an empty string when neither profile exists.
        mUserCacheService.commonUser()?.profile?.mobile?.let {
            return it
        }
        mUserCacheService.kaUser()?.profile?.let {
            return it.id
        }
        return ""
    }

    fun userType(context: Context): Int {
        // Returns 1 for a common user, 2 for a KA user and 0 for none. The common user is checked
        // first, so the result is 1 when both are cached.
        if (mUserCacheService.commonUser() != null) {
            return 1
        }
        if (mUserCacheService.kaUser() != null) {
            return 2
        }
        return 0
    }
}
