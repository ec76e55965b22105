/*
 * One app entry holding a name, a package and a version, each nullable.
 */
package com.velmebex.creditpay.authentication.credit.data

data class DeviceApp(
    val appName: String?, val packageName: String?, val versionName: String?
)
