/*
 * Request body pairing a tid and sessionid, which LoginApiImpl.kaReLogin sends for KA re-login.
 */
package com.velmebex.express.login.data

import com.velmebex.core.net.ClientInfo

data class BusinessReLoginBody(
    val tid: String,
    val sessionid: String
):ClientInfo()
