/*
 * Sends a named event to Firebase Analytics, but only when Google Play services reports success on
 * the application context; any exception is printed, not passed to the caller.
 */
package com.velmebex.creditpay.utils

import android.annotation.SuppressLint
import android.os.Bundle

import com.velmebex.core.app.ExpressApplication
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.analytics.FirebaseAnalytics

object AnalyticsReporter {
    /**
     * Only ConnectionResult.SUCCESS counts as available; every other status, such as missing or
     * outdated services, gives false.
     */
    fun isGmsAvailable(): Boolean {
        return GoogleApiAvailability.getInstance()
            .isGooglePlayServicesAvailable(ExpressApplication.instance()) == ConnectionResult.SUCCESS
    }

    /**
     * Report firebase analytics
     */
    @SuppressLint("MissingPermission")
    fun report(key: String, name: String) {
        try {
            val bundle = Bundle().apply {
                // For example, a name of "login" gives an item id of "id-login".
                putString(FirebaseAnalytics.Param.ITEM_ID, String.format("id-%s", name))
                putString(FirebaseAnalytics.Param.ITEM_NAME, name)
                putString(FirebaseAnalytics.Param.CONTENT_TYPE, "ContentType")
            }
            // Without Play services the event is dropped and nothing is logged or returned.
            if (isGmsAvailable()) {
                FirebaseAnalytics.getInstance(ExpressApplication.instance())
                    .logEvent(key, bundle)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
