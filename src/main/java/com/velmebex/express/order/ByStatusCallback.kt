/*
 * Clears VelmeBexPrinter.statusOk when the SDK reports paper out or cover open, and ignores
 * overheat and low-voltage events.
 */
package com.velmebex.express.order

import com.welvelin.sdk.ByStatusListener

class ByStatusCallback() : ByStatusListener {

    override fun onBYOverHeat() {
    }

    override fun onBYOutPaper() {
        VelmeBexPrinter.statusOk = false
    }

    override fun onBYOpenCover() {
        VelmeBexPrinter.statusOk = false
    }

    override fun onBYLowVal() {
    }
}
