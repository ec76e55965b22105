/*
 * Gates two ThirdStepFragment actions, gotoContacts and perContacts, behind READ_CONTACTS. Each
 * check function runs its action directly when the permission is held, and otherwise requests it.
 * The fragment forwards results to onRequestPermissionsResult, which resumes the matching action
 * on a grant. Both actions share the same never-ask and denied handlers when the permission is
 * refused.
 */
package com.velmebex.creditpay.authentication

import android.Manifest
import permissions.dispatcher.PermissionUtils

/**
 * Both actions ask for the same permission, so only these two codes tell the result handler which
 * action to resume: 26 resumes gotoContacts and 27 resumes perContacts.
 */
private const val CONTACTS_REQUEST_CODE = 26
private const val PER_CONTACTS_REQUEST_CODE = 27


private val CONTACTS_PERMISSIONS = arrayOf(
    Manifest.permission.READ_CONTACTS
)

private val CONTACTS_PERMISSIONS_PER = arrayOf(
    Manifest.permission.READ_CONTACTS
)

internal fun ThirdStepFragment.gotoContactsWithPermissionCheck() {
    when {
        PermissionUtils.hasSelfPermissions(requireActivity(), *CONTACTS_PERMISSIONS) -> gotoContacts()
        else -> requestPermissions(CONTACTS_PERMISSIONS, CONTACTS_REQUEST_CODE)
    }
}

internal fun ThirdStepFragment.perContactsWithPermissionCheck() {
    when {
        PermissionUtils.hasSelfPermissions(requireActivity(), *CONTACTS_PERMISSIONS_PER) -> perContacts()
        else -> requestPermissions(CONTACTS_PERMISSIONS_PER, PER_CONTACTS_REQUEST_CODE)
    }
}

internal fun ThirdStepFragment.onRequestPermissionsResult(
    requestCode: Int,
    grantResults: IntArray
) {
    when (requestCode) {
        CONTACTS_REQUEST_CODE -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                gotoContacts()
            } else {
                // No rationale to show means the user blocked further prompts, so contactsNeverAsk
                // runs. Otherwise contactsDenied runs.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *CONTACTS_PERMISSIONS)) {
                    contactsNeverAsk()
                } else {
                    contactsDenied()
                }
            }
        }
        PER_CONTACTS_REQUEST_CODE -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                perContacts()
            } else {
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *CONTACTS_PERMISSIONS_PER)) {
                    contactsNeverAsk()
                } else {
                    contactsDenied()
                }
            }
        }
        else -> { }
    }
}
