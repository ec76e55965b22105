/*
 * Navigation contract in which start's bundle defaults to null when omitted.
 */
package app.navigation

import android.content.Context
import android.os.Bundle

interface AppNavigator {

    fun openApp(context: Context)

    fun start(context: Context, bundle: Bundle? = null)
}
