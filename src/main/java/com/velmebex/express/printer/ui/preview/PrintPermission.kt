/*
 * Puts three fragment actions behind Android runtime permissions. Each WithPermissionCheck
 * extension runs its action at once when all listed permissions are held, and otherwise requests
 * them under its own code. The two print paths first save a callback in a file-level slot.
 * onRequestPermissionsResult, which the fragment must forward its results to, matches the code,
 * calls grant() only when every result is granted, and then clears the slot.
 */
package com.velmebex.express.printer.ui.preview

import android.Manifest
import app.text.PrintSetting
import androidx.fragment.app.FragmentActivity
import permissions.dispatcher.GrantableRequest
import permissions.dispatcher.PermissionUtils

internal const val REQUEST_PRINT_CODE = 14

/**
 * Only one print request can wait at a time; a second check made before the result arrives
 * replaces the first.
 */
private var pendingPrintCallback: GrantableRequest? = null

internal val printPermissions =
    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE)


internal const val REQUEST_PRINT_NEW_CODE = 15

private var pendingPrintNewCallback: GrantableRequest? = null

internal val printNewPermissions = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
    Manifest.permission.READ_MEDIA_IMAGES
)


private const val REQUEST_SEARCH_CODE = 16

private val searchPermissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)

/**
 * The setting is saved in the callback so the same print can resume after the dialog closes.
 */
fun PrintPreviewSeniorFragment.findBlueDeviceAndPrintNewWithPermissionCheck(printSetting: PrintSetting) {
    val activity: FragmentActivity = (requireActivity())
    if (PermissionUtils.hasSelfPermissions(activity, *printNewPermissions)) {
        findBlueDeviceAndPrintNew(printSetting)
    } else {
        pendingPrintNewCallback = PrintNewPermissionCallback(this, printSetting)
        requestPermissions(printNewPermissions, REQUEST_PRINT_NEW_CODE)
    }
}

fun PrintPreviewSeniorFragment.findBlueDeviceAndPrintWithPermissionCheck(printSetting: PrintSetting) {
  val activity: FragmentActivity = (requireActivity())
  if (PermissionUtils.hasSelfPermissions(activity, *printPermissions)) {
        findBlueDeviceAndPrint(printSetting)
    } else {
        pendingPrintCallback = PrintPermissionCallback(this, printSetting)
        requestPermissions(printPermissions, REQUEST_PRINT_CODE)
    }
}

fun PrintPreviewSeniorFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
  when (requestCode) {
    REQUEST_PRINT_CODE -> {
      if (PermissionUtils.verifyPermissions(*grantResults)) {
        pendingPrintCallback?.grant()
      }
      // Cleared on both grant and denial, so a later result with this code has nothing to resume.
      pendingPrintCallback = null
    }
    REQUEST_PRINT_NEW_CODE -> {
      if (PermissionUtils.verifyPermissions(*grantResults)) {
        pendingPrintNewCallback?.grant()
      }
      pendingPrintNewCallback = null
    }
    // Search saves no callback; a grant just calls startSearchPrinter again.
    REQUEST_SEARCH_CODE -> {
      if (PermissionUtils.verifyPermissions(*grantResults)) {
        startSearchPrinter() // requires location permission
      }
    }
    else -> {
    }
  }
}

fun PrintPreviewSeniorFragment.startSearchPrinterWithPermissionCheck() {
  if (PermissionUtils.hasSelfPermissions(requireActivity(), *searchPermissions)) {
    startSearchPrinter()
  } else {
    requestPermissions(searchPermissions, REQUEST_SEARCH_CODE)
  }
}
