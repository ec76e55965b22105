/*
 * Throwable that carries a decoded error body as its data.
 */
package com.velmebex.core.netx.call

@Deprecated("use FlashErrorResponseX instead")
open class FlashErrorResponse(val data: Any?) :Throwable()
