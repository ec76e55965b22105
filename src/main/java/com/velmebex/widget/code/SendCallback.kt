/*
 * Contract for starting a code send and reporting its outcome.
 */
package com.velmebex.widget.code

interface SendCallback {
    fun onSend(sendResult: SendResult)
}
