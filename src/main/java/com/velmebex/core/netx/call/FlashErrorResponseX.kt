/*
 * Throwable carrying an error body's code, message, data and raw text.
 */
package com.velmebex.core.netx.call

open class FlashErrorResponseX(val code: Int,
                          override val message:String,
                          val data: Any?):Throwable(){
    var oriString:String? = ""
}
