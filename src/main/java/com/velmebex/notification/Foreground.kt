package com.velmebex.notification

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Knows whether an activity of the app is started (the app is in front), from the activity
 * lifecycle; AppConfigImp installs it when the app is configured.
 */
object Foreground : Application.ActivityLifecycleCallbacks {

    private var started = 0

    val isForeground: Boolean
        get() = started > 0

    fun init(app: Application) {
        app.unregisterActivityLifecycleCallbacks(this)
        app.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityStarted(activity: Activity) {
        started++
    }

    override fun onActivityStopped(activity: Activity) {
        if (started > 0) started--
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
