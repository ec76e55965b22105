/*
 * Asks for an SMS code for a mobile; smsCodeType defaults to 2.
 */
package com.velmebex.express.login.data

data class PassSendSmsCodeBody(
    val mobile:String?,
    val smsCodeType:Int=2
)
