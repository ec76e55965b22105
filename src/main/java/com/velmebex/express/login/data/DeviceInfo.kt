/*
 * Device details nested in BusinessLoginBody. By default, Gson uses these snake_case property
 * names as the JSON keys.
 */
package com.velmebex.express.login.data

data class DeviceInfo(
    val app_version: String,
    val device_model: String,
    val os_version: String,
    val net_work: String,
    val push: Int
)
