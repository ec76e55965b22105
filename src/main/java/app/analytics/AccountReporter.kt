/*
 * Attaches the cached user's account to analytics events and then hands them to AnalyticsReporter.
 * Both report overloads resolve the account from the Hilt user cache on every call, so each event
 * carries whichever user is cached at that moment.
 */
package app.analytics

import android.content.Context
import android.os.Bundle

import com.velmebex.core.app.ExpressApplication

import app.ids.CacheApiEntryPoint

import dagger.hilt.android.EntryPointAccessors

import java.text.SimpleDateFormat
import java.util.Calendar

object AccountReporter {

    /**
     * Builds a new formatter on each call and uses the device's default time zone and locale.
     */
    fun getLocalDate(): String {
        val calendar = Calendar.getInstance()
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        return dateFormat.format(calendar.time)
    }

    private fun resolveAccount(context: Context): String {
        val cache = EntryPointAccessors.fromApplication(
            ExpressApplication.instance(),
            CacheApiEntryPoint::class.java
        ).userCacheService()
        val commonUser = cache.commonUser()
        val kaUser = cache.kaUser()
        // The order of preference is the common user's mobile, then the ka user's profile id, then
        // Tourist when neither is set.
        val account = "Tourist"
        val mobile = commonUser?.profile?.mobile
        if (mobile != null) {
            return mobile
        }
        val kaProfile = kaUser?.profile
        if (kaProfile != null) {
            return kaProfile.id
        }
        return account
    }

    fun report(context: Context, clickKey: String) {
        val bundle = Bundle()
        bundle.putString(EventNames.KEY_ACCOUNT, resolveAccount(context))
        AnalyticsReporter.report(clickKey, bundle)
    }

    /**
     * Writes into the caller's bundle and replaces any account value already there.
     */
    fun report(context: Context, clickKey: String, bundle: Bundle) {
        bundle.putString(EventNames.KEY_ACCOUNT, resolveAccount(context))
        AnalyticsReporter.report(clickKey, bundle)
    }

}
