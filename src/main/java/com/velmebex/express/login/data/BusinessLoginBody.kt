/*
 * Business login request body: credentials plus defaults computed at construction, namely a
 * channel resolved from the application and DeviceInfo built from Build with an empty network and
 * push zero.
 */
package com.velmebex.express.login.data

import android.os.Build

import com.velmebex.core.app.ExpressApplication
import com.velmebex.core.net.ClientInfo
import channel.ChannelConfig
import appinfo.AppInfo

data class BusinessLoginBody(

    val login: String,
    val password: String,
    val bc: String? = ChannelConfig.resolveChannel(ExpressApplication.instance()),
    val deviceinfo: DeviceInfo = DeviceInfo(AppInfo.getVersion(), Build.MODEL, Build.VERSION.RELEASE, "", 0)
) : ClientInfo()
