/*
 * Sends a named event with an optional Bundle to Firebase Analytics, unless the device has HMS but
 * no GMS.
 */
package app.analytics

import android.annotation.SuppressLint
import android.os.Bundle

import com.velmebex.core.app.ExpressApplication
import com.google.firebase.analytics.FirebaseAnalytics

import express.service.availability.ServiceAvailability

/**
 * Firebase 事件上报门面，对外隐藏 GMS/HMS 适配细节。
 */
object AnalyticsReporter {

    @SuppressLint("MissingPermission")
    fun report(key: String, bundle: Bundle?) {
        try {
            // Logging is skipped only when GMS is unavailable and HMS is available. When neither
            // is available, the event still goes to Firebase.
            if (!(!ServiceAvailability.isGmsAvailable() && ServiceAvailability.isHmsAvailable())
            ) {
                val extraData = bundle ?: Bundle()
                val firebaseAnalytics =
                    FirebaseAnalytics.getInstance(ExpressApplication.instance())
                firebaseAnalytics.logEvent(key, extraData)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
