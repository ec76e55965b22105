/*
 * Printer report payload, kept from shrinking; deviceType and userAccount default to empty
 * strings.
 */
package com.velmebex.express.printer.print

import androidx.annotation.Keep

@Keep
data class PrintReportData(
    val printer_name: String,
    val device_id: String,
    val mac_address: String,
    val deviceType: String? = "",
    val userAccount: String? = ""
)
