/*
 * Opens a URI passed as a String, using the given Context.
 */
package com.velmebex.creditpay.api

import android.content.Context

interface FcpScheme {
    fun openStr(uri :String,context : Context)
}
