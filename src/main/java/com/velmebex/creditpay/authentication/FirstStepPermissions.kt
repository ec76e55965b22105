/*
 * Handles runtime permissions for FirstStepFragment's camera, legacy storage and media-image
 * actions, each keyed by a view tag. When a permission is missing, the check function stores a
 * request object holding the fragment and tag in a file-level slot, then asks the system.
 * onRequestPermissionsResult looks up the slot for the returned code, resumes through grant() or
 * reports never-ask or denied, and then clears the slot. The request classes reuse these code
 * values and permission arrays when they ask again.
 */
package com.velmebex.creditpay.authentication

import android.Manifest
import permissions.dispatcher.GrantableRequest
import permissions.dispatcher.PermissionUtils

private const val CAMERA_REQUEST_CODE = 11

/**
 * These slots are top-level, so one slot per kind is shared by every FirstStepFragment instance. A
 * second request of the same kind before a result arrives replaces the first, including its view
 * tag.
 */
private var cameraRequest: GrantableRequest? = null

private const val STORAGE_REQUEST_CODE = 12

private var storageRequest: GrantableRequest? = null

private const val MEDIA_REQUEST_CODE = 13

private var mediaRequest: GrantableRequest? = null

/**
 * These arrays are internal so the request classes can repeat exactly the same permission request.
 */
internal val CAMERA_PERMISSIONS = arrayOf(
    Manifest.permission.CAMERA
)

internal val STORAGE_PERMISSIONS = arrayOf(
    Manifest.permission.WRITE_EXTERNAL_STORAGE
)

internal val MEDIA_PERMISSIONS = arrayOf(
    Manifest.permission.READ_MEDIA_IMAGES
)

internal fun FirstStepFragment.checkCameraWithPermissionCheck(viewTag: Int) {
    when {
        PermissionUtils.hasSelfPermissions(requireActivity(), *CAMERA_PERMISSIONS) -> checkCamera(viewTag)
        else -> {
            // The request is saved before asking, because the tag is otherwise lost by the time
            // the asynchronous result arrives.
            cameraRequest = CameraPermissionRequest(this, viewTag)
            requestPermissions(CAMERA_PERMISSIONS, CAMERA_REQUEST_CODE)
        }
    }
}

internal fun FirstStepFragment.checkStorageNewWithPermissionCheck(viewTag: Int) {
    when {
        PermissionUtils.hasSelfPermissions(requireActivity(), *MEDIA_PERMISSIONS) -> checkStorageNew(viewTag)
        else -> {
            mediaRequest = MediaPermissionRequest(this, viewTag)
            requestPermissions(MEDIA_PERMISSIONS, MEDIA_REQUEST_CODE)
        }
    }
}

internal fun FirstStepFragment.checkStorageWithPermissionCheck(viewTag: Int) {
    when {
        PermissionUtils.hasSelfPermissions(requireActivity(), *STORAGE_PERMISSIONS) -> checkStorage(viewTag)
        else -> {
            storageRequest = StoragePermissionRequest(this, viewTag)
            requestPermissions(STORAGE_PERMISSIONS, STORAGE_REQUEST_CODE)
        }
    }
}

internal fun FirstStepFragment.onRequestPermissionsResult(
    requestCode: Int,
    grantResults: IntArray
) {
    when (requestCode) {
        CAMERA_REQUEST_CODE -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                // grant() runs checkCamera with the saved tag. If the slot is null, for example
                // after the process was recreated, a grant has no effect.
                cameraRequest?.grant()
            } else {
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *CAMERA_PERMISSIONS)) {
                    onCameraPermissionNeverAsk()
                } else {
                    onCameraPermissionDenied()
                }
            }
            // The slot is cleared after every camera result, whether granted or refused, so a
            // later result cannot replay an old tag.
            cameraRequest = null
        }
        STORAGE_REQUEST_CODE -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                storageRequest?.grant()
            } else {
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *STORAGE_PERMISSIONS)) {
                    onStoragePermissionNeverAsk()
                } else {
                    onStoragePermissionDenied()
                }
            }
            storageRequest = null
        }
        MEDIA_REQUEST_CODE -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                mediaRequest?.grant()
            } else {
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *MEDIA_PERMISSIONS)) {
                    onMediaPermissionNeverAsk()
                } else {
                    onMediaPermissionDenied()
                }
            }
            mediaRequest = null
        }
        else -> {}
    }
}
