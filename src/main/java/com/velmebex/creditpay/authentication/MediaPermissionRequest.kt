/*
 * Lets a pending media-image permission request resume later. It holds FirstStepFragment weakly,
 * together with the view tag, and grant() resumes checkStorageNew with that tag.
 */
package com.velmebex.creditpay.authentication

import java.lang.ref.WeakReference
import permissions.dispatcher.GrantableRequest

internal class MediaPermissionRequest(
    target: FirstStepFragment,
    private val viewTag: Int
) : GrantableRequest {

    private val fragmentReference = WeakReference(target)

    /**
     * Unlike the camera and storage requests, cancelling here reports nothing to the fragment.
     */
    override fun cancel() = Unit

    override fun grant() {
        val fragment = fragmentReference.get() ?: return
        fragment.checkStorageNew(viewTag)
    }

    override fun proceed() {
        val fragment = fragmentReference.get() ?: return
        // 13 matches MEDIA_REQUEST_CODE, which routes the result to the media branch.
        fragment.requestPermissions(MEDIA_PERMISSIONS, 13)
    }
}
