/*
 * A deferred contacts read for one uri. It holds the fragment weakly, so it does not keep the
 * fragment alive. Each action does nothing once the fragment is gone.
 */
package com.velmebex.express.address

import android.net.Uri
import java.lang.ref.WeakReference
import permissions.dispatcher.GrantableRequest

internal class ContactsPermissionRequest(target: AddressSupplierFragment, uri: Uri) : GrantableRequest {

    private val uri: Uri

    override fun cancel() {
    }

    override fun grant() {
        target.get()?.getPhoneContacts(uri)
    }

    override fun proceed() {
        target.get()?.requestPermissions(PERMISSIONS, REQUEST_CODE)
    }

    private val target: WeakReference<AddressSupplierFragment>

    init {
        this.target = WeakReference(target)
        this.uri = uri
    }
}
