/*
 * Gates the fragment's camera and storage actions behind runtime permissions. Each check function
 * runs the action at once if every permission in its set is held; otherwise it stores a request
 * object and asks the system. The fragment must forward the system result to
 * onRequestPermissionsResult, which matches the request code, calls grant() on the stored request
 * when all results are granted, and then clears it. The stored requests live at file level, so all
 * fragment instances share them.
 */
package com.velmebex.identity.certification

import android.Manifest
import permissions.dispatcher.GrantableRequest
import permissions.dispatcher.PermissionUtils

/**
 * Request codes must stay distinct, because onRequestPermissionsResult uses them alone to pick
 * which stored request to resume.
 */
internal const val CAMERA_NEW_CODE = 0
internal val CAMERA_NEW_PERMISSIONS = arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
internal const val CAMERA_OLD_CODE = 1
internal val CAMERA_OLD_PERMISSIONS = arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
internal const val CAMERA_ONLY_CODE = 2
internal val CAMERA_ONLY_PERMISSIONS = arrayOf(Manifest.permission.CAMERA)
/**
 * This set matches the camera new set, but its own code routes the result to checkStorageNew
 * instead of checkCameraNew.
 */
internal const val STORAGE_NEW_CODE = 3
internal val STORAGE_NEW_PERMISSIONS = arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
internal const val STORAGE_OLD_CODE = 4
internal val STORAGE_OLD_PERMISSIONS = arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)

/**
 * At most one pending request per code: a second request before the result arrives replaces the
 * first, so only the latest view tag is resumed.
 */
private var cameraNewCallback: GrantableRequest? = null
private var cameraOldCallback: GrantableRequest? = null
private var cameraOnlyCallback: GrantableRequest? = null
private var storageNewCallback: GrantableRequest? = null
private var storageOldCallback: GrantableRequest? = null

/**
 * Example: a tap with view tag 7 and camera already granted runs checkCameraNew(7) at once;
 * without the grant it stores the tag and resumes through code 0.
 */
internal fun IdCardFragment.checkCameraNewWithPermissionCheck(viewTag: Int) {
    if (PermissionUtils.hasSelfPermissions(activity, *CAMERA_NEW_PERMISSIONS)) {
        checkCameraNew(viewTag)
    } else {
        cameraNewCallback = CameraNewPermissionRequest(this, viewTag)
        requestPermissions(CAMERA_NEW_PERMISSIONS, CAMERA_NEW_CODE)
    }
}

internal fun IdCardFragment.checkCameraOldWithPermissionCheck(viewTag: Int) {
    if (PermissionUtils.hasSelfPermissions(activity, *CAMERA_OLD_PERMISSIONS)) {
        checkCameraOld(viewTag)
    } else {
        cameraOldCallback = CameraOldPermissionRequest(this, viewTag)
        requestPermissions(CAMERA_OLD_PERMISSIONS, CAMERA_OLD_CODE)
    }
}

internal fun IdCardFragment.checkCameraOnlyWithPermissionCheck(viewTag: Int) {
    if (PermissionUtils.hasSelfPermissions(activity, *CAMERA_ONLY_PERMISSIONS)) {
        checkCameraOnly(viewTag)
    } else {
        cameraOnlyCallback = CameraOnlyPermissionRequest(this, viewTag)
        requestPermissions(CAMERA_ONLY_PERMISSIONS, CAMERA_ONLY_CODE)
    }
}

internal fun IdCardFragment.checkStorageNewWithPermissionCheck(viewTag: Int) {
    if (PermissionUtils.hasSelfPermissions(activity, *STORAGE_NEW_PERMISSIONS)) {
        checkStorageNew(viewTag)
    } else {
        storageNewCallback = StorageNewPermissionRequest(this, viewTag)
        requestPermissions(STORAGE_NEW_PERMISSIONS, STORAGE_NEW_CODE)
    }
}

internal fun IdCardFragment.checkStorageOldWithPermissionCheck(viewTag: Int) {
    if (PermissionUtils.hasSelfPermissions(activity, *STORAGE_OLD_PERMISSIONS)) {
        checkStorageOld(viewTag)
    } else {
        storageOldCallback = StorageOldPermissionRequest(this, viewTag)
        requestPermissions(STORAGE_OLD_PERMISSIONS, STORAGE_OLD_CODE)
    }
}

/**
 * Codes other than the five listed are ignored, leaving every stored request untouched.
 */
internal fun IdCardFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        STORAGE_OLD_CODE -> {
            // True only when every entry in grantResults is granted; a partial grant runs nothing.
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                storageOldCallback?.grant()
            }
            // Cleared on both grant and denial, so a stale request cannot run on a later result
            // with the same code.
            storageOldCallback = null
        }
        STORAGE_NEW_CODE -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                storageNewCallback?.grant()
            }
            storageNewCallback = null
        }
        CAMERA_OLD_CODE -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                cameraOldCallback?.grant()
            }
            cameraOldCallback = null
        }
        CAMERA_ONLY_CODE -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                cameraOnlyCallback?.grant()
            } else {
                // After a denial, no rationale to show is read as the user having chosen never to
                // be asked again.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *CAMERA_ONLY_PERMISSIONS))
                    onCameraPermissionNeverAsk()
                else
                    onCameraPermissionDenied()
            }
            cameraOnlyCallback = null
        }
        CAMERA_NEW_CODE -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                cameraNewCallback?.grant()
            }
            cameraNewCallback = null
        }
        else -> {
        }
    }
}
