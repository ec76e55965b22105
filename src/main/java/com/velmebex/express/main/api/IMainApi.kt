/*
 * Contract for the main module's entry points: starting screens from a Context with optional
 * Bundle arguments, and showing the privacy prompt from an Activity.
 */
package com.velmebex.express.main.api

import android.app.Activity
import android.content.Context
import android.os.Bundle

interface IMainApi {

    /**
     * 启动入口
     */
    fun start(context: Context, arguments: Bundle? = null)

    fun showPrivacy(activity: Activity, callback: (() -> Unit)? = null)

    fun startKaMain(context: Context, arguments: Bundle? = null)

    fun startUserMain(context: Context, arguments: Bundle? = null)
}
