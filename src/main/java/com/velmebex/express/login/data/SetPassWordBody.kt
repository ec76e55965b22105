/*
 * Bundles mobile, SMS code and password for setting a password; all nullable.
 */
package com.velmebex.express.login.data

data class SetPassWordBody(
    val mobile:String?,
    val smsCode:String?,
    val password:String?
)
