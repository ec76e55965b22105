/*
 * Holds a pending camera request for the newer permission set, camera plus media images; grant()
 * calls checkCameraNew on the fragment through a weak reference, which does nothing once the
 * fragment is gone.
 */
package com.velmebex.identity.certification

import permissions.dispatcher.GrantableRequest
import java.lang.ref.WeakReference

internal class CameraNewPermissionRequest(
        target: IdCardFragment,
        private val viewTag: Int
) : GrantableRequest {
    private val targetRef = WeakReference(target)
    override fun proceed() {
        targetRef.get()?.requestPermissions(CAMERA_NEW_PERMISSIONS, CAMERA_NEW_CODE)
    }

    override fun cancel() {}
    override fun grant() {
        targetRef.get()?.checkCameraNew(viewTag)
    }
}
