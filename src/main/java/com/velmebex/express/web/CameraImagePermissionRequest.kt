/*
 * Same bridge for the general camera: proceed requests cameraImgPermissions under code 2, grant
 * calls cameraImgPermission with the stored requestType, and cancel reports the denial to
 * onCameraPermissionDenied.
 */
package com.velmebex.express.web

import permissions.dispatcher.GrantableRequest
import java.lang.ref.WeakReference

/**
 * 通用相机权限申请结果回调。
 * 权限授予后调用 fragment 的 cameraImgPermission 启动相机。
 */
internal class CameraImagePermissionRequest(
    target: WebViewFragment,
    private val requestType: Int
) : GrantableRequest {
    private val fragmentRef: WeakReference<WebViewFragment> = WeakReference(target)

    override fun cancel() {
        val fragment = fragmentRef.get() ?: return
        fragment.onCameraPermissionDenied()
    }

    override fun grant() {
        val fragment = fragmentRef.get() ?: return
        fragment.cameraImgPermission(requestType)
    }

    override fun proceed() {
        val fragment = fragmentRef.get() ?: return
        // Code 2 is distinct from the codes 0, 3 and 4 used by the other permission requests in
        // this package.
        fragment.requestPermissions(cameraImgPermissions, 2)
    }
}
