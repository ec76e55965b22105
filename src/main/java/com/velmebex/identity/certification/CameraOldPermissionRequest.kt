/*
 * Holds a pending camera request for the older permission set, camera plus external storage read
 * and write; grant() calls checkCameraOld on the fragment through a weak reference, which does
 * nothing once the fragment is gone.
 */
package com.velmebex.identity.certification

import permissions.dispatcher.GrantableRequest
import java.lang.ref.WeakReference

internal class CameraOldPermissionRequest(
        target: IdCardFragment,
        private val viewTag: Int
) : GrantableRequest {
    private val targetRef = WeakReference(target)
    override fun proceed() {
        targetRef.get()?.requestPermissions(CAMERA_OLD_PERMISSIONS, CAMERA_OLD_CODE)
    }

    override fun cancel() {}
    override fun grant() {
        targetRef.get()?.checkCameraOld(viewTag)
    }
}
