/*
 * Request body that sends a QR token along with the inherited client info.
 */
package com.velmebex.common.auth.data

import com.velmebex.core.net.ClientInfo

data class AuthReqBody(val qrtoken: String) : ClientInfo()
