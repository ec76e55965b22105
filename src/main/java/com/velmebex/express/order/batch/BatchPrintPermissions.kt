/*
 * Adds permission-gated entry points to BaseBatchPrintFragment. Receipt printing needs coarse
 * location, and printer search needs fine location. Each entry point runs its action at once if
 * the permission is already held. Otherwise it requests the permission with its own request code,
 * and onRequestPermissionsResult uses that code to route the grant back to the matching action.
 */
package com.velmebex.express.order.batch

import android.Manifest.permission
import permissions.dispatcher.PermissionUtils

/**
 * The two codes must stay distinct, because onRequestPermissionsResult tells the flows apart only
 * by these values.
 */
private const val REQUEST_LOCATION_PERMISSION = 1
private const val REQUEST_SEARCH_PRINTER = 2

private val COARSE_LOCATION_PERMISSIONS =
    arrayOf(permission.ACCESS_COARSE_LOCATION)

private val FINE_LOCATION_PERMISSIONS =
    arrayOf(permission.ACCESS_FINE_LOCATION)

fun BaseBatchPrintFragment.prePrintReceiptWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *COARSE_LOCATION_PERMISSIONS)) {
        prePrintReceipt()
    } else {
        requestPermissions(COARSE_LOCATION_PERMISSIONS, REQUEST_LOCATION_PERMISSION)
    }
}

fun BaseBatchPrintFragment.startSearchPrinterWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *FINE_LOCATION_PERMISSIONS)) {
        startSearchPrinter()
    } else {
        requestPermissions(FINE_LOCATION_PERMISSIONS, REQUEST_SEARCH_PRINTER)
    }
}

fun BaseBatchPrintFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_LOCATION_PERMISSION -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                prePrintReceipt()
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *COARSE_LOCATION_PERMISSIONS)) {
                onLocationPermissionNeverAsk()
            } else {
                onLocationPermissionDenied()
            }
        }
        // If the printer-search request is denied, nothing happens and the search does not start.
        REQUEST_SEARCH_PRINTER -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                startSearchPrinter()
            }
        }
    }
}
