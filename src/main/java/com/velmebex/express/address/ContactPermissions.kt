/*
 * Runs getPhoneContacts only once contacts access is granted. When access is missing, it stores a
 * pending request and asks for the permission. The result handler runs that request only if every
 * result is granted, and it clears the request either way.
 */
package com.velmebex.express.address

import android.net.Uri
import permissions.dispatcher.GrantableRequest
import permissions.dispatcher.PermissionUtils

internal val PERMISSIONS = arrayOf(
        "android.permission.READ_CONTACTS"
)

internal const val REQUEST_CODE = 0

// Request waiting for the permission result
private var pendingRequest: GrantableRequest? = null

fun AddressSupplierFragment.getPhoneContactsWithPermissionCheck(uri: Uri) {
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *PERMISSIONS)) {
        getPhoneContacts(uri)
    } else {
        // Only one request is held, so a second call before the result replaces the first.
        pendingRequest = ContactsPermissionRequest(this, uri);
        requestPermissions(PERMISSIONS, REQUEST_CODE)
    }
}

fun AddressSupplierFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_CODE -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                pendingRequest?.grant()
            }
            pendingRequest = null
        }
    }
}
