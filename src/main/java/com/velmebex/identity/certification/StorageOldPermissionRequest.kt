/*
 * Holds a pending storage request for the older permission set, camera plus external storage read
 * and write; grant() calls checkStorageOld through a weak reference, which does nothing once the
 * fragment is gone.
 */
package com.velmebex.identity.certification

import permissions.dispatcher.GrantableRequest
import java.lang.ref.WeakReference

internal class StorageOldPermissionRequest(
        target: IdCardFragment,
        private val viewTag: Int
) : GrantableRequest {
    private val targetRef = WeakReference(target)
    override fun proceed() {
        targetRef.get()?.requestPermissions(STORAGE_OLD_PERMISSIONS, STORAGE_OLD_CODE)
    }

    override fun cancel() {}
    override fun grant() {
        targetRef.get()?.checkStorageOld(viewTag)
    }
}
