/*
 * Pending storage permission request following the same pattern. proceed asks the fragment for the
 * write-storage permissions, grant calls downloadImage with the stored URL, and cancel forwards to
 * onStoragePermissionDenied. Each method returns without effect once the fragment is no longer
 * reachable.
 */
package com.velmebex.express.base.ui.location

import permissions.dispatcher.GrantableRequest
import java.lang.ref.WeakReference

class DownloadImagePermissionRequest(target: RequestLocationFragment, imageUrl: String): GrantableRequest {

    /**
     * Weak so that a pending request does not keep a destroyed fragment alive.
     */
    private val target: WeakReference<RequestLocationFragment?>
    private val imageUrl: String
    init {
        this.target = WeakReference<RequestLocationFragment?>(target)
        this.imageUrl = imageUrl
    }

    /**
     * To proceed request
     */
    override fun proceed() {
        if(target.get() == null) { return }
        val weakTarget: RequestLocationFragment = target.get() ?: return
        weakTarget.requestPermissions(WRITE_STORAGE_PERMISSIONS, 19)
    }


    /**
     * Cancel request
     */
    override fun cancel() {
        if(target.get() == null) { return }
        val weakTarget: RequestLocationFragment = target.get() ?: return
        weakTarget.onStoragePermissionDenied()
    }

    /**
     * Grant request if Permission granted
     */
    override fun grant() {
        if(target.get() == null) { return }
        val weakTarget: RequestLocationFragment = target.get() ?: return
        weakTarget.downloadImage(imageUrl)
    }
}
