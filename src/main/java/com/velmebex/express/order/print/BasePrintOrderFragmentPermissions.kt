/*
 * Gates receipt printing and printer search behind location permission checks. Each
 * WithPermissionCheck function runs its action at once if the permission is already held;
 * otherwise it asks for the permission with its own request code. onRequestPermissionsResult then
 * routes the answer back by that code.
 */
package com.velmebex.express.order.print

import android.Manifest
import permissions.dispatcher.PermissionUtils

/**
 * The two request codes must stay distinct, because onRequestPermissionsResult tells the two flows
 * apart only by them.
 */
private const val PRE_PRINT_REQUEST_CODE = 7
private const val SEARCH_PRINTER_REQUEST_CODE = 8

private val COARSE_LOCATION_PERMISSIONS = arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION)
private val FINE_LOCATION_PERMISSIONS = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)

fun BasePrintOrderFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        PRE_PRINT_REQUEST_CODE -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                prePrintReceipt()
            } else {
                // After a denial, a false rationale flag means the user chose not to be asked
                // again, so a separate handler runs.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *COARSE_LOCATION_PERMISSIONS)) {
                    onLocationPermissionNeverAsk()
                } else {
                    onLocationPermissionDenied()
                }
            }
        }
        // A denied search request is dropped without any callback.
        SEARCH_PRINTER_REQUEST_CODE -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                startSearchPrinter()
            }
        }
    }
}

fun BasePrintOrderFragment.prePrintReceiptWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *COARSE_LOCATION_PERMISSIONS)) {
        prePrintReceipt()
    } else {
        requestPermissions(COARSE_LOCATION_PERMISSIONS, PRE_PRINT_REQUEST_CODE)
    }
}

fun BasePrintOrderFragment.startSearchPrinterWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *FINE_LOCATION_PERMISSIONS)) {
        startSearchPrinter()
    } else {
        requestPermissions(FINE_LOCATION_PERMISSIONS, SEARCH_PRINTER_REQUEST_CODE)
    }
}
