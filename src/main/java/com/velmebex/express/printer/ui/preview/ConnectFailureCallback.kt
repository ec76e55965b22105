/*
 * When a connection fails, whatever the throwable (or null), reopens the printer connect screen
 * through the fragment.
 */
package com.velmebex.express.printer.ui.preview

internal class ConnectFailureCallback(private val fragment: PrintPreviewSeniorFragment) : (Throwable?) -> Unit {

    override fun invoke(e: Throwable?) {
        fragment.startPrinterConnectActivity();
    }
}
