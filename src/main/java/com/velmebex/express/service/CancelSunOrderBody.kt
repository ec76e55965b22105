/*
 * Kept from code shrinking; holds a nullable main order id, sub-order id and barcode.
 */
package com.velmebex.express.service

import androidx.annotation.Keep

@Keep
data class CancelSunOrderBody(
        val mainOrderId: String?,
        val subOrderId: String?,
        val barcode: String?)
