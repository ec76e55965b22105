package com.velmebex.core.app

import android.content.Context

/**
 * Entry to the app-wide configuration held by AppConfig2: init() records the application context
 * and hands back the builder; getConfiguration() reads a value once config() has marked it ready.
 */
object AppConfigurator {

    lateinit var applicationContext: Context
        private set

    @JvmStatic
    fun init(context: Context?): AppConfig2 {
        if (context != null) {
            applicationContext = context.applicationContext
            AppConfig2.getInstance().expressConfig[ConfigType.APPLICATION_CONTEXT.name] = applicationContext
        }
        return AppConfig2.getInstance()
    }

    @JvmStatic
    fun <T> getConfiguration(configType: Enum<ConfigType>): T {
        return AppConfig2.getInstance().getConfiguration(configType)
    }
}
