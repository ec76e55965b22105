/*
 * Holds a pending print-new request while the permission dialog is open, keeping the fragment only
 * through a weak reference so it is not kept alive; grant() resumes findBlueDeviceAndPrintNew with
 * the saved setting, and proceed() asks again for printNewPermissions.
 */
package com.velmebex.express.printer.ui.preview

import app.text.PrintSetting
import java.lang.ref.WeakReference
import permissions.dispatcher.GrantableRequest

internal class PrintNewPermissionCallback(
    target: PrintPreviewSeniorFragment,
    private val printSetting: PrintSetting
) : GrantableRequest {

    private val fragmentRef = WeakReference(target)

    override fun grant() {
        // If the fragment has already been collected, the grant is dropped with no print.
        val fragment = fragmentRef.get() ?: return
        fragment.findBlueDeviceAndPrintNew(printSetting)
    }

    override fun cancel() {
        //不做处理
    }

    override fun proceed() {
        val fragment = fragmentRef.get() ?: return
        fragment.requestPermissions(printNewPermissions,
                REQUEST_PRINT_NEW_CODE
        )
    }
}
