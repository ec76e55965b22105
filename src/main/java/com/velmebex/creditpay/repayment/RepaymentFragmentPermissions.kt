/*
 * Guards two save-to-album actions on RepaymentCodeFragment behind runtime permission checks: the
 * older path needs write storage and the newer path needs image reading. When the permission is
 * missing, the action and its bitmap are parked in a file-level pending slot, and a system request
 * is sent with a matching code. The fragment must forward onRequestPermissionsResult here, which
 * runs or refuses the parked action and then clears the slot. The object at the end only passes
 * its calls on to these extension functions.
 */
package com.velmebex.creditpay.repayment

import android.Manifest
import android.graphics.Bitmap
import permissions.dispatcher.GrantableRequest
import permissions.dispatcher.PermissionUtils

/**
 * Holds one pending action per request code, so a second call made before the answer arrives
 * replaces the first bitmap.
 */
private var pendingMediaAction: GrantableRequest? = null
internal val mediaPermissions = arrayOf(
    Manifest.permission.READ_MEDIA_IMAGES
)
/**
 * The two codes must differ so the result handler can send each answer to its own pending slot.
 */
private const val writeStorageRequestCode = 17
internal const val mediaRequestCode = 18
internal val writeStoragePermissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
private var pendingWriteStorageAction: GrantableRequest? = null

fun RepaymentCodeFragment.saveAlbumWithPermissionCheck(bitmap: Bitmap) {
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *writeStoragePermissions)) {
        saveAlbum(bitmap)
    } else {
        pendingWriteStorageAction =
            SaveAlbumPermissionCallback(this,bitmap)
        requestPermissions(
            writeStoragePermissions,
            writeStorageRequestCode
        )
    }
}

fun RepaymentCodeFragment.saveAlbumNewWithPermissionCheck(bitmap: Bitmap) {
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *mediaPermissions)) {
        saveAlbumNew(bitmap)
    } else {
        pendingMediaAction =
            SaveAlbumPermissionRequest(this, bitmap)

        this.requestPermissions(mediaPermissions, mediaRequestCode)
    }
}

fun RepaymentCodeFragment.onRequestPermissionsResult(
    requestCode: Int,
    grantResults: IntArray
) {
    when (requestCode) {
        writeStorageRequestCode -> {
            // If the user refused and no rationale is to be shown, this is treated as a
            // never-ask-again choice; otherwise it is an ordinary denial.
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                // Use callback to execute action
                pendingWriteStorageAction?.grant()
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(
                    this,
                    *writeStoragePermissions
                )
            ) {
                onWritePermissionNeverAsk()
            } else {
                onWritePermissionDenied()
            }
            // Cleared on every outcome so that a later grant cannot replay an old bitmap.
            pendingWriteStorageAction = null
        }

        mediaRequestCode -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                // Use callback to execute action
                pendingMediaAction?.grant()
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *mediaPermissions)) {
                onMediaPermissionNeverAsk()
            } else {
                onMediaPermissionDenied()
            }
            pendingMediaAction = null
        }
    }
}

/** The dispatcher as RepaymentCodeFragment calls it: the functions above, taking the fragment as an argument. */
object RepaymentCodeFragmentPermissionsDispatcher {
    fun saveAlbumWithPermissionCheck(target: RepaymentCodeFragment, bitmap: Bitmap) = target.saveAlbumWithPermissionCheck(bitmap)

    fun saveAlbumNewWithPermissionCheck(target: RepaymentCodeFragment, bitmap: Bitmap) = target.saveAlbumNewWithPermissionCheck(bitmap)

    fun onRequestPermissionsResult(target: RepaymentCodeFragment, requestCode: Int, grantResults: IntArray) =
        target.onRequestPermissionsResult(requestCode, grantResults)
}
