/*
 * Guards two recognition actions of BiopsyFragment behind runtime permissions: camera with
 * write-external-storage for beginRecognition, and camera with read-media-images for
 * beginRecognitionNew. Each WithPermissionCheck function runs its action at once when every listed
 * permission is already held. Otherwise it asks for them under its own request code. The fragment
 * must pass its permission result to onRequestPermissionsResult, which uses that code to rerun the
 * action on a grant or to call the matching never-ask or denied handler.
 */
package com.velmebex.creditpay.authentication

import android.Manifest
import permissions.dispatcher.PermissionUtils

private const val BEGIN_RECOGNITION_REQUEST_CODE = 2

private val BEGIN_RECOGNITION_PERMISSIONS = arrayOf(
    Manifest.permission.CAMERA,
    Manifest.permission.WRITE_EXTERNAL_STORAGE
)

/**
 * This code is distinct from 2, so a result for the read-media-images set is not confused with one
 * for the storage set.
 */
private const val BEGIN_RECOGNITION_NEW_REQUEST_CODE = 3

private val BEGIN_RECOGNITION_NEW_PERMISSIONS = arrayOf(
    Manifest.permission.CAMERA,
    Manifest.permission.READ_MEDIA_IMAGES
)

internal fun BiopsyFragment.beginRecognitionNewWithPermissionCheck() {
    when {
        PermissionUtils.hasSelfPermissions(requireActivity(), *BEGIN_RECOGNITION_NEW_PERMISSIONS) -> beginRecognitionNew()
        else -> requestPermissions(BEGIN_RECOGNITION_NEW_PERMISSIONS, BEGIN_RECOGNITION_NEW_REQUEST_CODE)
    }
}

internal fun BiopsyFragment.beginRecognitionWithPermissionCheck() {
    when {
        PermissionUtils.hasSelfPermissions(requireActivity(), *BEGIN_RECOGNITION_PERMISSIONS) -> beginRecognition()
        else -> requestPermissions(BEGIN_RECOGNITION_PERMISSIONS, BEGIN_RECOGNITION_REQUEST_CODE)
    }
}

internal fun BiopsyFragment.onRequestPermissionsResult(
    requestCode: Int,
    grantResults: IntArray
) {
    // Any other request code falls through to the empty branch, so results for other requests
    // leave this fragment unchanged.
    when (requestCode) {
        BEGIN_RECOGNITION_NEW_REQUEST_CODE -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                beginRecognitionNew()
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *BEGIN_RECOGNITION_NEW_PERMISSIONS)) {
                onCameraPermissionNeverAskNew()
            } else {
                onCameraPermissionDeniedNew()
            }
        }
        BEGIN_RECOGNITION_REQUEST_CODE -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                beginRecognition()
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *BEGIN_RECOGNITION_PERMISSIONS)) {
                onCameraPermissionNeverAsk()
            } else {
                onCameraPermissionDenied()
            }
        }
        else -> { }
    }
}
