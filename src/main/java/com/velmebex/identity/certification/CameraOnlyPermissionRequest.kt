/*
 * Holds a pending request for the camera permission alone; grant() calls checkCameraOnly with the
 * saved tag, and cancel() reports a denial to the fragment; both do nothing once the weakly held
 * fragment is gone.
 */
package com.velmebex.identity.certification

import permissions.dispatcher.GrantableRequest
import java.lang.ref.WeakReference

internal class CameraOnlyPermissionRequest(
        target: IdCardFragment,
        private val viewTag: Int
) : GrantableRequest {
    private val targetRef = WeakReference(target)
    override fun proceed() {
        targetRef.get()?.requestPermissions(CAMERA_ONLY_PERMISSIONS, CAMERA_ONLY_CODE)
    }

    override fun cancel() {
        targetRef.get()?.onCameraPermissionDenied()
    }

    override fun grant() {
        targetRef.get()?.checkCameraOnly(viewTag)
    }
}
