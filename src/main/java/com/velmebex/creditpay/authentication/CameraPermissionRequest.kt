/*
 * Lets a pending camera permission request resume later without keeping the fragment alive. It
 * holds FirstStepFragment weakly, together with the view tag that started the request. Each
 * callback returns silently once the fragment has been collected.
 */
package com.velmebex.creditpay.authentication

import java.lang.ref.WeakReference
import permissions.dispatcher.GrantableRequest

internal class CameraPermissionRequest(
    target: FirstStepFragment,
    private val viewTag: Int
) : GrantableRequest {

    private val fragmentReference = WeakReference(target)

    override fun cancel() {
        val fragment = fragmentReference.get() ?: return
        fragment.onCameraPermissionDenied()
    }

    override fun grant() {
        val fragment = fragmentReference.get() ?: return
        fragment.checkCamera(viewTag)
    }

    override fun proceed() {
        val fragment = fragmentReference.get() ?: return
        // 11 matches CAMERA_REQUEST_CODE, so the repeated request's result lands in the camera
        // branch of FirstStepFragment.onRequestPermissionsResult.
        fragment.requestPermissions(CAMERA_PERMISSIONS, 11)
    }
}
