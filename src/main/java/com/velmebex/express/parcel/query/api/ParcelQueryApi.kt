/*
 * Declares the start, quick inquiry and stop entry points, plus the shared "pno" key.
 */
package com.velmebex.express.parcel.query.api

import android.content.Context
import android.os.Bundle

abstract class ParcelQueryApi {

    abstract fun start(context: Context)
    abstract fun startQuickInquire(context: Context, bundle: Bundle?)
    abstract fun stop()

    companion object {
        const val PNO = "pno"
    }
}
