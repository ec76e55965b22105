package com.velmebex.core.app

import android.app.Activity
import android.app.Application

/**
 * Fallback used when the manifest names no config class: every hook does nothing, and the host is
 * one fixed value whatever the arguments.
 */
open class DefaultAppConfigImpl : AppConfigInterface {
    override fun config(app: Application) {

    }

    override fun unConfig(app: Application) {

    }

    override fun onAppToFront(activity: Activity?) {

    }

    override fun getAppHostUrl(nativeServer: Boolean, urlType: String): String {
        return "https://www.courier.example"
    }

}
