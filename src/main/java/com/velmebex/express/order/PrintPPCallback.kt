package com.velmebex.express.order

import android.util.Log
import com.example.sdk.PrintPP
import com.velmebex.core.app.ExpressApplication

/**
 * Keeps VelmeBexPrinter.connected in step with the PrintPP link. The print paths check this
 * flag before and during a job, and ByPrinterCallback writes the same flag.
 */
class PrintPPCallback(application: ExpressApplication) : PrintPP(application) {

    override fun onConnected() {
        Log.e("bt", "onConnected")
        VelmeBexPrinter.connected = true
    }

    override fun ondisConnected() {
        Log.e("bt", "ondisConnected")
        VelmeBexPrinter.connected = false
    }

    override fun onsateOFF() {
        Log.e("bt", "onsateOFF")
    }

    override fun onsateOn() {
        Log.e("bt", "onsateOn")
    }
}
