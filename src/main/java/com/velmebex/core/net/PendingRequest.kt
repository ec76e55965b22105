package com.velmebex.core.net

import java.io.File
import okhttp3.Request

/**
 * A saved request with its body and file, replayed by OfflineRequestSender.
 */
open class PendingRequest(
    val request: Request,
    val body: RequestContent?,
    // deleted once the request has been resent
    var file: File?
)
