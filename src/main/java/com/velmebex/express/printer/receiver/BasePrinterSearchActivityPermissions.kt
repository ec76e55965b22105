/*
 * Asks for fine location before the printer search runs locationPermission, and sends the answer
 * to one of three callbacks on the activity. The answer reaches the second function only if the
 * activity forwards its permission results to it.
 */
package com.velmebex.express.printer.receiver

import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

// What PermissionsDispatcher generates for BasePrinterSearchActivity (its processor is not run).

private const val REQUEST_LOCATIONPERMISSION = 1

private val PERMISSION_LOCATIONPERMISSION = arrayOf("android.permission.ACCESS_FINE_LOCATION")

fun BasePrinterSearchActivity.locationPermissionWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_LOCATIONPERMISSION)) {
        locationPermission()
    } else {
        ActivityCompat.requestPermissions(this, PERMISSION_LOCATIONPERMISSION, REQUEST_LOCATIONPERMISSION)
    }
}

/**
 * Request codes other than 1 are ignored. If the user denies and no rationale should be shown, the
 * user has blocked further prompts, so the call goes to locationPermissionNeverAsk instead of
 * locationPermissionDenied.
 */
fun BasePrinterSearchActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_LOCATIONPERMISSION -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                locationPermission()
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_LOCATIONPERMISSION)) {
                locationPermissionNeverAsk()
            } else {
                locationPermissionDenied()
            }
        }
    }
}
