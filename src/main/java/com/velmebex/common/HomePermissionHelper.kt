/*
 * Provides permission-gated entry points for HomeFragment as extension functions. Each
 * *WithPermissionCheck function runs its action at once when the permissions are already held, and
 * otherwise requests them under its own request code. The fragment must forward its permission
 * results to onRequestPermissionsResult here, which matches the code and runs the same action only
 * when every permission was granted. Request codes and permission arrays are private to this file.
 */
@file:JvmName("HomePermissionHelper")

package com.velmebex.common

import android.Manifest
import permissions.dispatcher.PermissionUtils

/**
 * These codes must stay distinct, because onRequestPermissionsResult picks the action by request
 * code alone.
 */
private const val  REQUEST_CODE_CAMERA_STORAGE  =13

private const val  REQUEST_CODE_NOTIFICATION  =14

private const val  REQUEST_CODE_BARCODE_SCAN  =15

private const val  REQUEST_CODE_BARCODE_SCAN_OLD  =16

private const val  REQUEST_CODE_BARCODE_SCAN_SPE  =17

/**
 * Permission requested before checking camera and storage.
 */
private val PHONE_STATE_PERMISSIONS = arrayOf(Manifest.permission.READ_PHONE_STATE)

/**
 * Permission requested from user for notification.
 */
private val NOTIFICATION_PERMISSIONS = arrayOf(Manifest.permission.POST_NOTIFICATIONS)

/**
 * Permission requested from user for barcode scanning.
 */
private val BARCODE_SCAN_PERMISSIONS = arrayOf(Manifest.permission.CAMERA,Manifest.permission.READ_MEDIA_IMAGES)

/**
 * Permission requested from user for barcode scanning.
 */
private val BARCODE_SCAN_OLD_PERMISSIONS = arrayOf(Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE)

/**
 * Permission requested from user for barcode scanning.
 */
private val CAMERA_PERMISSIONS = arrayOf(Manifest.permission.CAMERA)


fun HomeFragment.checkCameraAndStorageWithPermissionCheck() {
    val activity = requireActivity()
    // Only READ_PHONE_STATE is checked before checkCameraAndStorage runs.
    if (PermissionUtils.hasSelfPermissions(activity, *PHONE_STATE_PERMISSIONS)) {
        checkCameraAndStorage()
    } else {
        // The result will be received in onRequestPermissionsResult().
        requestPermissions(PHONE_STATE_PERMISSIONS, REQUEST_CODE_CAMERA_STORAGE)
    }
}

fun HomeFragment.notificationWithPermissionCheck(){
    val activity = requireActivity()
    if (PermissionUtils.hasSelfPermissions(activity, *NOTIFICATION_PERMISSIONS)) {
        notification()
    } else {
        // The result will be received in onRequestPermissionsResult().
        requestPermissions(NOTIFICATION_PERMISSIONS, REQUEST_CODE_NOTIFICATION)
    }
}

/**
 * Call this from the fragment's own permission-result callback. For codes 13 to 16 a denial does
 * nothing, and unknown codes are ignored.
 */
fun HomeFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_CODE_CAMERA_STORAGE -> if (PermissionUtils.verifyPermissions(*grantResults)) {
            checkCameraAndStorage()
        }
        REQUEST_CODE_NOTIFICATION-> if (PermissionUtils.verifyPermissions(*grantResults)) {
            notification()
        }
        REQUEST_CODE_BARCODE_SCAN -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                startBarcodeScan()
            }
        }
        REQUEST_CODE_BARCODE_SCAN_OLD -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                startBarcodeScanOld()
            }
        }
        // Only the camera-only scan reports a denial, and it tells a permanent refusal apart from
        // a plain one.
        REQUEST_CODE_BARCODE_SCAN_SPE -> run {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                startBarcodeScanSpe()
            } else {
                // No rationale to show means the user chose "Never Ask Again"
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *CAMERA_PERMISSIONS)) {
                    onCameraPermissionNeverAsk()
                }
                else {
                    onCameraPermissionDenied()
                }
            }
        }
    }
}

/**
 * Asks for camera plus WRITE_EXTERNAL_STORAGE, then runs startBarcodeScanOld.
 */
fun HomeFragment.startBarcodeScanOldWithPermissionCheck() {
    val activity = requireActivity()
    if (PermissionUtils.hasSelfPermissions(activity, *BARCODE_SCAN_OLD_PERMISSIONS)) {
        startBarcodeScanOld()
    } else {
        requestPermissions(BARCODE_SCAN_OLD_PERMISSIONS, REQUEST_CODE_BARCODE_SCAN_OLD)
    }
}

/**
 * Asks for the camera alone; its denial is the one routed to onCameraPermissionNeverAsk or
 * onCameraPermissionDenied.
 */
fun HomeFragment.startBarcodeScanSpeWithPermissionCheck() {
    val activity = requireActivity()
    if (PermissionUtils.hasSelfPermissions(activity, *CAMERA_PERMISSIONS)) {
        startBarcodeScanSpe()
    } else {
        requestPermissions(CAMERA_PERMISSIONS, REQUEST_CODE_BARCODE_SCAN_SPE)
    }
}
/**
 * Asks for camera plus READ_MEDIA_IMAGES, then runs startBarcodeScan.
 */
fun HomeFragment.startBarcodeScanWithPermissionCheck() {
    val activity = requireActivity()
    if (PermissionUtils.hasSelfPermissions(activity, *BARCODE_SCAN_PERMISSIONS)) {
        startBarcodeScan()
    } else {
        requestPermissions(BARCODE_SCAN_PERMISSIONS, REQUEST_CODE_BARCODE_SCAN)
    }
}
