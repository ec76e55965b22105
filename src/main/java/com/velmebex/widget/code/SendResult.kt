/*
 * Outcome hooks a sender calls when a code request succeeds or fails.
 */
package com.velmebex.widget.code

interface SendResult {
    fun onSuccess()
    fun onFail()
}
