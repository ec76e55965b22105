/*
 * ApiResponse preset to the network-unreachable code and its localized message, read from
 * application resources when constructed with the defaults.
 */
package com.velmebex.core.net.call

import com.velmebex.core.app.AppContext
import com.velmebex.core.net.ApiResponse
import com.velmebex.core.net.ErrorCodes
import com.velmebex.core.net.R

data class NetworkErrorResponse(
    override var code: Int = ErrorCodes.NETWORK_UNREACHABLE,
    override var message: String = AppContext.application().resources.getString(R.string.network_is_unreachable)
) : ApiResponse()
