package com.velmebex.core.app

import android.app.Activity
import android.app.Application

/**
 * Process-wide holder of the Application. init must run before any accessor, or the lateinit field
 * throws, and the last two accessors require the application to implement AppProvider.
 */
object AppContext {
    private lateinit var application: Application

    fun init(application: Application) {
        this.application = application
    }

    fun applicationContext() = application.applicationContext

    fun application(): Application {
        return application
    }

    fun appConfig(): AppConfigInterface {
        return (application as AppProvider).getAppConfig()
    }

    fun appTopActivity(): Activity? {
        return (application as AppProvider).getTopActivity()
    }
}
