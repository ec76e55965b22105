package com.velmebex.creditpay.repayment

import android.Manifest
import android.graphics.Bitmap
import permissions.dispatcher.GrantableRequest as PermissionCallback
import permissions.dispatcher.PermissionUtils as PermissionHelper

/**
 * One pending action per kind, held at file level: a second request before the result arrives
 * replaces the first bitmap.
 */
private var pendingMediaAction: PermissionCallback? = null
internal val mediaPermissions = arrayOf(
    Manifest.permission.READ_MEDIA_IMAGES
)
/**
 * The two request codes must differ, because onRequestPermissionsResult routes on them and ignores
 * any other code.
 */
private const val writeStorageRequestCode = 17
internal const val mediaRequestCode = 18
internal val writeStoragePermissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
private var pendingWriteStorageAction: PermissionCallback? = null

fun RepaymentCodeFragment.saveAlbumWithPermissionCheck(bitmap: Bitmap) {
    if (PermissionHelper.hasSelfPermissions(requireActivity(), *writeStoragePermissions)) {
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
    if (PermissionHelper.hasSelfPermissions(requireActivity(), *mediaPermissions)) {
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
            if (PermissionHelper.verifyPermissions(*grantResults)) {
                // Use callback to execute action
                pendingWriteStorageAction?.grant()
            } else if (!PermissionHelper.shouldShowRequestPermissionRationale(
                    this,
                    *writeStoragePermissions
                )
            ) {
                // Denied with no rationale to show means the user chose not to be asked again.
                onWritePermissionNeverAsk()
            } else {
                onWritePermissionDenied()
            }
            // Cleared after every result so a later result cannot replay the save.
            pendingWriteStorageAction = null
        }

        mediaRequestCode -> {
            if (PermissionHelper.verifyPermissions(*grantResults)) {
                // Use callback to execute action
                pendingMediaAction?.grant()
            } else if (!PermissionHelper.shouldShowRequestPermissionRationale(this, *mediaPermissions)) {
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
