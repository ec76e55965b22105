/*
 * Runs image downloads and location requests on RequestLocationFragment only once the matching
 * runtime permission is held, and asks for the permission otherwise. Each WithPermissionCheck
 * function either calls its target at once, or stores a pending GrantableRequest in a file-level
 * variable and starts a request under its own code. onRequestPermissionsResult must then be called
 * with that code so the pending request is granted or a denial handler runs.
 */
package com.velmebex.express.base.ui.location

import android.Manifest
import permissions.dispatcher.GrantableRequest
import permissions.dispatcher.PermissionUtils

/**
 * Pending storage download waiting for the code 19 result. It is file-level, so every fragment
 * instance shares it, and a second request made before the result arrives replaces the first.
 */
private var storageCallback: GrantableRequest? = null

/**
 * Pending media download waiting for the code 20 result, shared and overwritten the same way as
 * storageCallback.
 */
private var mediaCallback: GrantableRequest? = null

internal val WRITE_STORAGE_PERMISSIONS = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
/**
 * Only image access is required for the check to pass.
 */
internal val MEDIA_IMAGE_PERMISSIONS =arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
private val LOCATION_PERMISSIONS = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)

/**
 * Codes 19, 20 and 21 must stay distinct, because onRequestPermissionsResult picks its branch by
 * code alone.
 */
private const val LOCATION_REQUEST_CODE_WRITE_STORAGE = 19

private const val MEDIA_IMAGE_REQUEST_CODE = 20

private const val LOCATION_REQUEST_CODE = 21

fun RequestLocationFragment.downloadImageNewWithPermissionCheck(imageUrl: String) {
        if (PermissionUtils.hasSelfPermissions(requireActivity(), *MEDIA_IMAGE_PERMISSIONS)) {
            downloadImageNew(imageUrl)
        } else {
            mediaCallback = DownloadImageNewPermissionRequest(this,imageUrl)
            requestPermissions(MEDIA_IMAGE_PERMISSIONS, MEDIA_IMAGE_REQUEST_CODE)
        }
    }

fun RequestLocationFragment.downloadImageWithPermissionCheck(imageUrl: String) {
        if (PermissionUtils.hasSelfPermissions(requireActivity(), *WRITE_STORAGE_PERMISSIONS)) {
            downloadImage(imageUrl)
        } else {
            storageCallback = DownloadImagePermissionRequest(this,imageUrl)
            requestPermissions(WRITE_STORAGE_PERMISSIONS, LOCATION_REQUEST_CODE_WRITE_STORAGE)
        }
    }

/**
 * Maps a permission result back to the call that asked for it: storage and media results release
 * their pending request, and location results call requestLocation or a denial handler.
 */
fun RequestLocationFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        LOCATION_REQUEST_CODE_WRITE_STORAGE -> {
            // verifyPermissions passes only when every entry in grantResults is granted.
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                storageCallback?.grant()
            } else {
                // If no rationale should be shown after a denial, the denial counts as never ask
                // again and the never-ask handler runs; otherwise the plain denial handler runs.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(
                        this,
                        *WRITE_STORAGE_PERMISSIONS
                    )
                ) {
                    onStoragePermissionNeverAsk()
                } else {
                    onStoragePermissionDenied()
                }
            }
            // Cleared on every outcome, so a later result cannot replay an old download.
            storageCallback = null
        }
        MEDIA_IMAGE_REQUEST_CODE-> {
            // On denial nothing is called for media; the pending request is just released below.
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                mediaCallback?.grant()
            }
            mediaCallback = null
        }
        // Location keeps no pending request, so a grant calls requestLocation directly.
        LOCATION_REQUEST_CODE -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                requestLocation()
            } else {
                if (!PermissionUtils.shouldShowRequestPermissionRationale(
                        this,
                        *LOCATION_PERMISSIONS
                    )
                ) {
                    onLocationPermissionNeverAsk()
                } else {
                    onLocationPermissionDenied()
                }
            }
        }
    }
}

fun RequestLocationFragment.requestLocationWithPermissionCheck() {
        if (PermissionUtils.hasSelfPermissions(requireActivity(), *LOCATION_PERMISSIONS)) {
            requestLocation()
        } else {
            requestPermissions(LOCATION_PERMISSIONS, LOCATION_REQUEST_CODE)
        }
    }
