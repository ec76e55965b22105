/*
 * Relays a storage-permission request to a weakly held fragment: proceed asks for the permissions,
 * grant saves the held bitmap, and cancel reports the denial.
 */
package com.velmebex.creditpay.repayment

import android.graphics.Bitmap
import java.lang.ref.WeakReference
import permissions.dispatcher.GrantableRequest

// Hands the storage permission result back to the fragment, which is held weakly.
internal class SaveAlbumPermissionCallback(
        target: RepaymentCodeFragment,
        private val bitmap: Bitmap) : GrantableRequest {

    /**
     * A weak reference does not keep the fragment alive, so each callback does nothing once it has
     * been cleared.
     */
    private val fragment = WeakReference(target)

    override fun cancel() {
        fragment.get()?.onWritePermissionDenied() ?: return
    }

    override fun grant() {
        fragment.get()?.saveAlbum(bitmap) ?: return
    }

    override fun proceed() {
        fragment.get()
                ?.requestPermissions(writeStoragePermissions,
                        17)
    }
}
