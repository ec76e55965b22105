/*
 * Permission bridge for saving an image: proceed requests downloadImagePermissions under code 3,
 * grant downloads the stored imageUrl, and a refusal leaves the fragment untouched because cancel
 * is empty.
 */
package com.velmebex.express.web

import permissions.dispatcher.GrantableRequest
import java.lang.ref.WeakReference

/**
 * 图片下载权限申请回调。
 *
 * 授权通过后调用 fragment 的 downloadImage(imageUrl)。
 */
internal class ImageDownloadPermissionRequest(
    target: WebViewFragment,
    private val imageUrl: String
) : GrantableRequest {
    private val fragmentRef: WeakReference<WebViewFragment> = WeakReference(target)
    override fun cancel() {
    }

    override fun grant() {
        val fragment = fragmentRef.get() ?: return
        fragment.downloadImage(imageUrl)
    }

    override fun proceed() {
        val fragment = fragmentRef.get() ?: return
        fragment.requestPermissions(downloadImagePermissions, 3)
    }
}
