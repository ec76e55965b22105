/*
 * Carries a bitmap and print settings across a location-permission prompt and replays them on the
 * fragment once the user answers. The fragment is held weakly, so each callback does nothing if
 * the fragment has been collected.
 */
package com.velmebex.express.printer.ui.print

import android.graphics.Bitmap
import app.text.PrintSetting
import java.lang.ref.WeakReference
import permissions.dispatcher.GrantableRequest

internal class PrintPermissionRequest(
    target: BasePrintFragment,
    private val bitmap: Bitmap,
    private val printSetting: PrintSetting
) : GrantableRequest {
    private val target: WeakReference<BasePrintFragment> = WeakReference(target)

    override fun cancel() {
        val target = target.get() ?: return
        target.findBlueDeviceDenied()
    }

    override fun grant() {
        val target = target.get() ?: return
        target.findBlueDevice(this.bitmap, this.printSetting)
    }

    override fun proceed() {
        val target = target.get() ?: return
        target.requestPermissions(LOCATION_PERMISSIONS, REQUEST_CODE)
    }

}
