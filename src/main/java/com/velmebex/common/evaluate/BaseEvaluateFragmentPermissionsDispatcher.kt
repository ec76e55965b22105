/*
 * Wraps four BaseEvaluateFragment actions, choosing an album image and taking a photo, each in an
 * older and a new variant, in runtime permission checks. Each *WithPermissionCheck function runs
 * its action at once when every permission in its array is already held. Otherwise it asks the
 * fragment to request that array under its own request code. The fragment must forward its
 * permission results to onRequestPermissionsResult here, which maps the code back to the action.
 */
@file:JvmName("BaseEvaluateFragmentPermissionsDispatcher")

package com.velmebex.common.evaluate

import android.Manifest

import permissions.dispatcher.PermissionUtils

/**
 * Request codes 3 to 6 must stay distinct, because onRequestPermissionsResult routes results on
 * the code alone.
 */
private const val REQUEST_CHOOSEALBUM = 3
private const val REQUEST_CHOOSEALBUMNEW = 4

private val PERMISSION_CHOOSEALBUM = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE")
/**
 * READ_MEDIA_IMAGES is the media permission of API 33 and later. The older
 * sets rely on WRITE_EXTERNAL_STORAGE instead.
 */
private val PERMISSION_CHOOSEALBUMNEW = arrayOf(
    Manifest.permission.READ_MEDIA_IMAGES)

fun BaseEvaluateFragment.chooseAlbumNewWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *PERMISSION_CHOOSEALBUMNEW)) {
        chooseAlbumNew()
    } else {
        requestPermissions(PERMISSION_CHOOSEALBUMNEW, REQUEST_CHOOSEALBUMNEW)
    }
}

fun BaseEvaluateFragment.chooseAlbumWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *PERMISSION_CHOOSEALBUM)) {
        chooseAlbum()
    } else {
        requestPermissions(PERMISSION_CHOOSEALBUM, REQUEST_CHOOSEALBUM)
    }
}

/**
 * Only a full grant runs the action. For REQUEST_CHOOSEALBUM, a denial with no rationale to show
 * calls onWriteStoragePermissionNeverAsk. The other three codes ignore denials, and any unknown
 * code falls through silently.
 */
fun BaseEvaluateFragment.onRequestPermissionsResult(requestCode: Int,
                                                    grantResults: IntArray) {
    when (requestCode) {
        REQUEST_CHOOSEALBUM -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                chooseAlbum()
            } else {
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this,
                        *PERMISSION_CHOOSEALBUM)) {
                    onWriteStoragePermissionNeverAsk()
                }
            }
        }
        REQUEST_CHOOSEALBUMNEW -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                chooseAlbumNew()
            }
        }
        REQUEST_TAKEPHOTO -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                takePhoto()
            }
        }
        REQUEST_TAKEPHOTONEW -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                takePhotoNew()
            }
        }
    }

}

private const val REQUEST_TAKEPHOTO = 5
private const val REQUEST_TAKEPHOTONEW = 6

private val PERMISSION_TAKEPHOTO = arrayOf("android.permission.CAMERA",
    "android.permission.WRITE_EXTERNAL_STORAGE")
/**
 * Example: if CAMERA is granted but READ_MEDIA_IMAGES is not, hasSelfPermissions returns false,
 * and both permissions are requested again under code 6.
 */
private val PERMISSION_TAKEPHOTONEW = arrayOf("android.permission.CAMERA",
    Manifest.permission.READ_MEDIA_IMAGES)

fun BaseEvaluateFragment.takePhotoNewWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *PERMISSION_TAKEPHOTONEW)) {
        takePhotoNew()
    } else {
        requestPermissions(PERMISSION_TAKEPHOTONEW, REQUEST_TAKEPHOTONEW)
    }

}

fun BaseEvaluateFragment.takePhotoWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *PERMISSION_TAKEPHOTO)) {
        takePhoto()
    } else {
        requestPermissions(PERMISSION_TAKEPHOTO, REQUEST_TAKEPHOTO)
    }
}
