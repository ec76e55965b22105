/*
 * Holds a pending media-permission action. It keeps its fragment only weakly and, once the
 * permission is granted, saves the stored bitmap through saveAlbumNew.
 */
package com.velmebex.creditpay.repayment

import android.graphics.Bitmap
import java.lang.ref.WeakReference
import permissions.dispatcher.GrantableRequest

internal class SaveAlbumPermissionRequest(
    target:RepaymentCodeFragment,
    private val bitmap: Bitmap
) : GrantableRequest {

    private val fragmentRef: WeakReference<RepaymentCodeFragment> = WeakReference(target)

    /**
     * Asks again with the media code, so the answer reaches the media branch of the result
     * handler; does nothing if the fragment is gone.
     */
    override fun proceed() {
        val fragment = fragmentRef.get() ?: return
        val activity=fragment
        activity.requestPermissions(
            mediaPermissions,
            mediaRequestCode
        )
    }


    override fun cancel() {
    }

    override fun grant() {
        val fragment = fragmentRef.get() ?: return
        fragment.saveAlbumNew(bitmap)
    }
}
