/*
 * Pending permission request that holds the fragment weakly, together with an image URL. proceed
 * asks the fragment for the media image permissions, and grant calls downloadImageNew with the
 * stored URL. Both return without effect once the fragment is gone. cancel does nothing.
 */
package com.velmebex.express.base.ui.location

import permissions.dispatcher.GrantableRequest
import java.lang.ref.WeakReference

class  DownloadImageNewPermissionRequest(target: RequestLocationFragment, imageUrl: String): GrantableRequest{
    private val target: WeakReference<RequestLocationFragment?>
    private val imageUrl: String
    init {
        this.target = WeakReference<RequestLocationFragment?>(target)
        this.imageUrl = imageUrl
    }
    override fun proceed() {
        if(target.get() == null) { return }

        val weakTarget: RequestLocationFragment = target.get() ?: return
        weakTarget.requestPermissions(MEDIA_IMAGE_PERMISSIONS, 20)
    }

    override fun cancel() {

    }

    override fun grant() {
        if(target.get() == null) { return }

        val weakTarget: RequestLocationFragment = target.get() ?: return
        weakTarget.downloadImageNew(imageUrl)
    }

}
