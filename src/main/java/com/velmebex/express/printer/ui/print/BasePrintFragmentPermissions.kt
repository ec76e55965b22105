/*
 * Runs the location-permission flow for BasePrintFragment as extension functions.
 * findBlueDeviceWithPermissionCheck prints straight away when both permissions are held. Otherwise
 * it stores the arguments in a PrintPermissionRequest and asks the system for the permissions.
 * onRequestPermissionsResult then grants that stored request, or reports never-ask-again or
 * denial.
 */
package com.velmebex.express.printer.ui.print

import android.Manifest
import android.graphics.Bitmap
import app.text.PrintSetting
import permissions.dispatcher.GrantableRequest
import permissions.dispatcher.PermissionUtils

internal const val REQUEST_CODE = 0

internal val LOCATION_PERMISSIONS = arrayOf(
    Manifest.permission.ACCESS_COARSE_LOCATION,
    Manifest.permission.ACCESS_FINE_LOCATION
)

/**
 * Kept at file level and shared by all fragments, so each new request replaces the last one; it is
 * cleared after every result for REQUEST_CODE.
 */
private var pendingRequest: GrantableRequest? = null

fun BasePrintFragment.findBlueDeviceWithPermissionCheck(bitmap: Bitmap, printSetting: PrintSetting) {

    val context = requireActivity()
    if (PermissionUtils.hasSelfPermissions(context, *LOCATION_PERMISSIONS)) {
        findBlueDevice(bitmap, printSetting)
    } else {
        pendingRequest = PrintPermissionRequest(this, bitmap, printSetting)
        requestPermissions(LOCATION_PERMISSIONS, REQUEST_CODE)
    }
}

fun BasePrintFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_CODE -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                pendingRequest?.grant()
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *LOCATION_PERMISSIONS)) {
                findBlueDeviceNeverAsk()
            } else {
                findBlueDeviceDenied()
            }
            pendingRequest = null
        }
        else -> {
        }
    }
}
