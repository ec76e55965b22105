package com.velmebex.core.app

import android.app.Activity

/**
 * What the application hands to AppContext: the config class loaded from the manifest meta-data
 * and the activity last resumed.
 */
interface AppProvider {
    fun getAppConfig(): AppConfigInterface

    fun getTopActivity(): Activity?
}
