/*
 * Opens app screens in a fresh task, clearing any activities already in it: openApp goes to
 * WelcomeActivity, while start goes to LoginActivity with an extra naming AppIndexFragment.
 */
package com.beldalio.express.launcher.api.impl

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.navigation.AppNavigator
import com.beldalio.express.launcher.WelcomeActivity
import com.beldalio.express.launcher.index.AppIndexFragment
import com.beldalio.express.launcher.index.LoginActivity
import javax.inject.Inject

class AppLauncherImpl @Inject constructor() : AppNavigator {

    override fun openApp(context: Context) {
        // makeRestartActivityTask adds the new-task and clear-task flags, so this works from any
        // Context and leaves WelcomeActivity as the task's only activity.
        context.startActivity(
            Intent.makeRestartActivityTask(
                ComponentName(
                    context, WelcomeActivity::class.java
                )
            )
        )
    }

    override fun start(context: Context, extras: Bundle?) {
        context.startActivity(
            Intent.makeRestartActivityTask(
                ComponentName(
                    context, LoginActivity::class.java
                )
            ).apply {
                // AppIndexFragment.switchLanguage sends the same key and value, so both paths
                // build the same request for LoginActivity.
                putExtra(
                    "fragment_class_name", AppIndexFragment::class.java.canonicalName
                )
            })
    }
}
