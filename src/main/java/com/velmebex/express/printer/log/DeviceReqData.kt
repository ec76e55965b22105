/*
 * Holds the mac, user account, user type and device type sent as a request body.
 */
package com.velmebex.express.printer.log

data class DeviceReqData(
    val mac: String,
    val userAccount: String,
    val userType: Int,
    val deviceType: String
)
