/*
 * Relays a setting chosen in the print setting dialog to the fragment, which refreshes itself with
 * that PrintSetting.
 */
package com.velmebex.express.printer.ui.preview

import app.text.PrintSetting
import com.velmebex.express.printer.ui.dialog.PrintSettingDialog

internal class PrintSettingCallback(private val fragment: PrintPreviewSeniorFragment) : PrintSettingDialog.PrintSettingListener {
    override fun set(printSetting: PrintSetting) {
        fragment.refreshPrintSetting(printSetting);
    }
}
