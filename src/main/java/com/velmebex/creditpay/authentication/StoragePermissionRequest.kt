/*
 * Lets a pending write-storage permission request resume later without keeping the fragment alive.
 * It holds FirstStepFragment weakly with the view tag. grant() resumes checkStorage and cancel()
 * reports denial, but only while the fragment still exists.
 */
package com.velmebex.creditpay.authentication

import java.lang.ref.WeakReference
import permissions.dispatcher.GrantableRequest

internal class StoragePermissionRequest(
    target: FirstStepFragment,
    private val viewTag: Int
) : GrantableRequest {

    private val fragmentReference = WeakReference(target)

    override fun cancel() {
        val fragment = fragmentReference.get() ?: return
        fragment.onStoragePermissionDenied()
    }

    override fun grant() {
        val fragment = fragmentReference.get() ?: return
        fragment.checkStorage(viewTag)
    }

    override fun proceed() {
        val fragment = fragmentReference.get() ?: return
        // 12 matches STORAGE_REQUEST_CODE, so the result is handled by the storage branch of the
        // fragment's result handler.
        fragment.requestPermissions(STORAGE_PERMISSIONS, 12)
    }
}
