/*
 * Holds a pending storage request for the newer permission set, camera plus media images; grant()
 * calls checkStorageNew on the fragment through a weak reference, which does nothing once the
 * fragment is gone.
 */
package com.velmebex.identity.certification

import permissions.dispatcher.GrantableRequest
import java.lang.ref.WeakReference

internal class StorageNewPermissionRequest(
        target: IdCardFragment,
        private val viewTag: Int
) : GrantableRequest {
    private val targetRef = WeakReference(target)
    override fun proceed() {
        targetRef.get()?.requestPermissions(STORAGE_NEW_PERMISSIONS, STORAGE_NEW_CODE)
    }

    override fun cancel() {}
    override fun grant() {
        targetRef.get()?.checkStorageNew(viewTag)
    }
}
