/*
 * Holds a mobile login request; channel and device details default to values read from the running
 * app and the Android build.
 */
package com.velmebex.express.login.data

import android.os.Build
import appinfo.AppInfo
import channel.ChannelConfig
import com.velmebex.core.app.ExpressApplication
import com.velmebex.core.net.ClientInfo

/**
 * Default arguments are evaluated at each construction, not once.
 */
data class LoginRequestBody(
    val sms_code: String?,
    val mobile: String,
    val referee_mobile: String?=null,
    val login_verify_type:Int?=1,
    val password:String?=null,
    val bc: String? = ChannelConfig.resolveChannel(ExpressApplication.instance()),
    val deviceinfo: DeviceInfo = DeviceInfo(
        AppInfo.getVersion(),
        Build.MODEL,
        Build.VERSION.RELEASE,
        "",
        0
    )
) : ClientInfo()
