/*
 * Sends analytics events, each tagged with an "account" value taken from the user cache. A common
 * user's mobile number is used first, then a KA user's id, and "Tourist" when neither is
 * available.
 */
package com.velmebex.common

import app.analytics.AnalyticsReporter
import android.os.Bundle
import com.velmebex.core.app.ExpressApplication
import com.velmebex.express.user.api.UserCacheService
import dagger.hilt.android.EntryPointAccessors
import app.ids.CacheApiEntryPoint

object HomeLogReporter {

    /**
     * Resolved through the Hilt entry point on first use, so ExpressApplication.instance() must be
     * ready before the first report call.
     */
    private val mUserCacheService: UserCacheService by lazy {
        EntryPointAccessors
            .fromApplication(ExpressApplication.instance(), CacheApiEntryPoint::class.java)
            .userCacheService()
    }

    private fun getAccountName(): String {
        val commonUser = mUserCacheService.commonUser()
        val kaUser = mUserCacheService.kaUser()
        val mobile = commonUser?.profile?.mobile
        if (mobile != null) {
            return mobile
        }
        if (kaUser != null) {
            /*KA users are reported by their id*/
            return kaUser.profile?.id ?: "Tourist"
        }
        return "Tourist"
    }

    fun report(clickKey: String, key: String? = null, value: String? = null) {
        val eventData = Bundle()

        eventData.putString("account", getAccountName())

        // The extra pair is added only when both parts are given; a key without a value is
        // dropped.
        if (key != null && value != null) {
            eventData.putString(key, value)
        }

        AnalyticsReporter.report(clickKey, eventData)
    }
}
