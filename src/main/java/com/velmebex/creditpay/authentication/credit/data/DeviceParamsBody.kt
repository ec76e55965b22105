/*
 * Bundles a count, a device string and a DeviceApp list; the count isn't checked against the list.
 */
package com.velmebex.creditpay.authentication.credit.data

data class DeviceParamsBody(
    val appNum: Int, val deviceNum: String, val deviceAppList: List<DeviceApp>
)
