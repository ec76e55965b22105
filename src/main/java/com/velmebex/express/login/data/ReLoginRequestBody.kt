/*
 * Re-login request body pairing tid with sessionid, plus inherited ClientInfo.
 */
package com.velmebex.express.login.data

import com.velmebex.core.net.ClientInfo

data class ReLoginRequestBody(
    val tid: String,
    val sessionid:String
) : ClientInfo()
