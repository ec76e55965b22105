/*
 * Request body holding a single mobile number, extending ClientInfo like the other login bodies.
 */
package com.velmebex.express.login.data

import com.velmebex.core.net.ClientInfo

data class ImageRequestBody(
    val mobile: String
):ClientInfo()
