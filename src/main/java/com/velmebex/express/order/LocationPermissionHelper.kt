/*
 * Runs the activity's location step behind the fine-location runtime permission. The check
 * function either proceeds at once when the permission is held or asks the system for it. The
 * result handler routes the answer to the grant, denial or never-ask handler, and the activity
 * must pass it the results it receives.
 */
package com.velmebex.express.order

import android.Manifest
import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

/**
 * Ties a request to its result: the handler ignores any other request code.
 */
private const val locationPermissionRequestCode = 9
private val locationPermissions = arrayOf(
    Manifest.permission.ACCESS_FINE_LOCATION
)

fun BlueToothDeviceListDialogActivity.locationPermissionWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *locationPermissions)) {
        locationPermission()
    } else {
        ActivityCompat.requestPermissions(
            this,
            locationPermissions,
            locationPermissionRequestCode
        )
    }
}

fun BlueToothDeviceListDialogActivity.onRequestPermissionsResult(
    requestCode: Int,
    grantResults: IntArray
) {
    when (requestCode) {
        locationPermissionRequestCode -> {
            // Every result must be granted before the location step runs.
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                locationPermission()
            } else {
                // No rationale after a denial is taken to mean the user chose not to be asked
                // again, so the never-ask handler runs instead of the plain denial handler.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(
                        this,
                        *locationPermissions
                    )
                ) {
                    locationPermissionNeverAsk()
                } else {
                    locationPermissionDenied()
                }
            }
            return
        }
    }
}
