/*
 * An error logger that prints the stack trace of a non-null throwable and ignores null.
 */
package com.velmebex.express.order.print

internal object PrePrintReceiptExceptionLogger : (Throwable?) -> Unit {

    override fun invoke(error: Throwable?) {
        error?.printStackTrace()
    }
}
