/*
 * Pairs a mobile string with sms_code, which defaults to empty when omitted.
 */
package com.velmebex.problem.shipment.api.data

data class SmsBody(
    val mobile: String,
    val sms_code: String = ""
)
