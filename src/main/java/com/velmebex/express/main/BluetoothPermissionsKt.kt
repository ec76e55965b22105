/*
 * Gates three Bluetooth printing actions of DeliveryIndexFragment behind the BLUETOOTH_SCAN and
 * BLUETOOTH_CONNECT runtime permissions. Each WithPermissionCheck function runs its action at once
 * when both permissions are already held, and otherwise asks the system using its own request
 * code. The fragment's permission result must then be passed to onRequestPermissionsResult, which
 * maps the code back to the pending action. It runs that action when the grant succeeds, or else
 * calls the never-ask or denied handler. Codes 10, 11 and 12 must not clash with any other request
 * codes the fragment uses, or results would be routed to the wrong action.
 */
package com.velmebex.express.main

import permissions.dispatcher.PermissionUtils

private const val BLUETOOTH_PRINT_ORDER_REQUEST_CODE = 10
/**
 * All three permission arrays are the same, so only the request code tells which action to resume
 * after the user answers.
 */
private val BLUETOOTH_PRINT_ORDER_PERMISSIONS = arrayOf(
    "android.permission.BLUETOOTH_SCAN",
    "android.permission.BLUETOOTH_CONNECT"
)
private const val BLUETOOTH_PRINT_BATCH_REQUEST_CODE = 11
private val BLUETOOTH_PRINT_BATCH_PERMISSIONS = arrayOf(
    "android.permission.BLUETOOTH_SCAN",
    "android.permission.BLUETOOTH_CONNECT"
)
private const val BLUETOOTH_PRINT_TOOLS_REQUEST_CODE = 12
private val BLUETOOTH_PRINT_TOOLS_PERMISSIONS = arrayOf(
    "android.permission.BLUETOOTH_SCAN",
    "android.permission.BLUETOOTH_CONNECT"
)

internal fun DeliveryIndexFragment.bluetoothPrintOrderBatchWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *BLUETOOTH_PRINT_BATCH_PERMISSIONS)) {
        bluetoothPrintOrderBatch()
    } else {
        requestPermissions(BLUETOOTH_PRINT_BATCH_PERMISSIONS, BLUETOOTH_PRINT_BATCH_REQUEST_CODE)
    }
}

internal fun DeliveryIndexFragment.bluetoothPrintOrderWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *BLUETOOTH_PRINT_ORDER_PERMISSIONS)) {
        bluetoothPrintOrder()
    } else {
        requestPermissions(BLUETOOTH_PRINT_ORDER_PERMISSIONS, BLUETOOTH_PRINT_ORDER_REQUEST_CODE)
    }
}

internal fun DeliveryIndexFragment.bluetoothPrintToolsWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *BLUETOOTH_PRINT_TOOLS_PERMISSIONS)) {
        bluetoothPrintTools()
    } else {
        requestPermissions(BLUETOOTH_PRINT_TOOLS_PERMISSIONS, BLUETOOTH_PRINT_TOOLS_REQUEST_CODE)
    }
}

/**
 * The when has no else branch, so a request code other than 10, 11 or 12 is ignored here.
 */
internal fun DeliveryIndexFragment.onRequestPermissionsResult(
    requestCode: Int,
    grantResults: IntArray
) {
    when (requestCode) {
        BLUETOOTH_PRINT_ORDER_REQUEST_CODE -> {
            // The action runs only when every entry in grantResults is granted; one refusal sends
            // control to the handlers below.
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                bluetoothPrintOrder()
            } else {
                // After a refusal, a false rationale result means the system will no longer show
                // the prompt, so onBluetoothScanNeverAsk runs; a true result means a plain denial
                // that can be asked again.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *BLUETOOTH_PRINT_ORDER_PERMISSIONS)) {
                    onBluetoothScanNeverAsk()
                } else {
                    onBluetoothScanDenied()
                }
            }
        }

        BLUETOOTH_PRINT_BATCH_REQUEST_CODE -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                bluetoothPrintOrderBatch()
            } else {
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *BLUETOOTH_PRINT_BATCH_PERMISSIONS)) {
                    onBluetoothScanNeverAsk()
                } else {
                    onBluetoothScanDenied()
                }
            }
        }

        BLUETOOTH_PRINT_TOOLS_REQUEST_CODE -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                bluetoothPrintTools()
            } else {
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *BLUETOOTH_PRINT_TOOLS_PERMISSIONS)) {
                    onBluetoothScanNeverAsk()
                } else {
                    onBluetoothScanDenied()
                }
            }
        }
    }
}
