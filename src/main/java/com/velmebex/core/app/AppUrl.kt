/*
 * Resolves the API host through the current app config; Java sees class AppUrl.
 */
@file:JvmName("AppUrl")

package com.velmebex.core.app

fun fetchCallUrl(nativeServer: Boolean = true, urlType: String = "common"): String {
    return AppContext.appConfig().getAppHostUrl(nativeServer, urlType)
}
