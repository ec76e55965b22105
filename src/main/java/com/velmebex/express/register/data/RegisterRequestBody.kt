/*
 * Registration request payload: SMS code and mobile are required, while referee, password, channel
 * and device info have defaults, the last two read from the running app and device each time an
 * instance is built.
 */
package com.velmebex.express.register.data

import android.os.Build

import androidx.annotation.Keep

import com.velmebex.core.app.ExpressApplication
import com.velmebex.core.net.ClientInfo
import com.velmebex.express.login.data.DeviceInfo

import channel.ChannelConfig

import appinfo.AppInfo

/**
 * Keeps the class through code shrinking so its property names stay as declared.
 */
@Keep
data class RegisterRequestBody(
    // sms code
    val sms_code: String,
    // phone number
    val mobile: String,
    val referee_mobile: String? = null,
    val referee_staff_id: Long? = null,
    val password: String? = null,
    val bc: String? = ChannelConfig.resolveChannel(ExpressApplication.instance()),
    val deviceinfo: DeviceInfo = DeviceInfo(
        AppInfo.getVersion(), Build.MODEL, Build.VERSION.RELEASE, "", 0
    )
) : ClientInfo()
