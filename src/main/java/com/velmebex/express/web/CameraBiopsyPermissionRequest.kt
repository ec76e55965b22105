/*
 * Bridges a permission request for the biopsy camera back to the fragment: proceed requests
 * cameraBiopsyPermissions under code 0, grant passes the stored token and url to
 * cameraBiopsyPermission, and cancel reports the denial.
 */
package com.velmebex.express.web

import permissions.dispatcher.GrantableRequest
import java.lang.ref.WeakReference

/**
 * 活检相机权限申请结果回调。
 */
internal class CameraBiopsyPermissionRequest(
    target: WebViewFragment,
    private val token: String,
    private val url: String
) : GrantableRequest {
    /**
     * Weak reference: once the fragment has been collected, each callback returns without acting.
     */
    private val fragmentRef: WeakReference<WebViewFragment> = WeakReference(target)

    override fun cancel() {
        val fragment = fragmentRef.get() ?: return
        fragment.onCameraPermissionDenied()
    }

    override fun grant() {
        val fragment = fragmentRef.get() ?: return
        fragment.cameraBiopsyPermission(token, url)
    }

    override fun proceed() {
        val fragment = fragmentRef.get() ?: return
        fragment.requestPermissions(cameraBiopsyPermissions, 0)
    }
}
