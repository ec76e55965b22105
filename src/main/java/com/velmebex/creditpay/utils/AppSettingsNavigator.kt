package com.velmebex.creditpay.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * Opens the system's detail settings page of this app, where a permission the user refused for
 * good can still be granted.
 */
object AppSettingsNavigator {
    fun getAppDetailSettingIntent(activity: Activity) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            .setData(Uri.fromParts("package", activity.packageName, null))
        activity.startActivity(intent)
    }
}
