/*
 * Base fragment that wires location and storage permissions through annotated callbacks of the
 * permission library. Subclasses implement requestLocation and may override the download and
 * denial hooks. A refused location permission leads to an explanatory dialog. If the user chose
 * never to be asked again, a first dialog appears, and leaving it without opening settings shows
 * that same explanatory dialog. Only refusing that explanatory dialog reaches
 * onAppLocationPermissionDenied. Every permission result passes through onRequestPermissionsResult
 * below.
 */
package com.velmebex.express.base.ui.location

import android.Manifest
import android.annotation.SuppressLint
import com.velmebex.core.fragment.TitledFragment
import org.jetbrains.anko.alert
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.RuntimePermissions
import com.velmebex.express.ph.R
import toast.ToastUtils
import location.GmsLocationManager

@RuntimePermissions
@Suppress("unused")
abstract class RequestLocationFragment : TitledFragment() {

    /**
     * Subclasses put the real location work here. The library calls it only once fine location is
     * granted.
     */
    @NeedsPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    abstract fun requestLocation()

    @OnPermissionDenied(Manifest.permission.ACCESS_FINE_LOCATION)
    fun onLocationPermissionDenied() {
        // Skips the dialog when the fragment has no context, because the alert and its strings
        // need one.
        if (context != null) {
            // 定位权限被拒绝后，弹出定位权限提示框
            openLocationRequireDialog()
        }
    }

    @OnNeverAskAgain(Manifest.permission.ACCESS_FINE_LOCATION)
    fun onLocationPermissionNeverAsk() {
        // Cancelling this dialog or pressing its negative button leads on to the second dialog, so
        // the user sees the requirement twice before any subclass hook runs.
        alert(resources.getString(R.string.location_is_required), resources.getString(R.string.warning)) {
            onCancelled {
                openLocationRequireDialog()
            }
            negativeButton(resources.getString(R.string.cancel)) {
                openLocationRequireDialog()
            }
            positiveButton(resources.getString(R.string.open_location_permission)) {
                GmsLocationManager.startAppSettingPage(_mActivity)
            }
        }.show()
    }

    open fun onDeviceLocationPermissionDenied() {

    }

    /**
     * Empty hook reached when the user cancels or denies the second location dialog. Subclasses
     * override it to react.
     */
    open fun onAppLocationPermissionDenied() {

    }

    private fun openLocationRequireDialog() {
        alert(resources.getString(R.string.location_is_required_tip), resources.getString(R.string.warning)) {
            onCancelled {
                onAppLocationPermissionDenied()
            }
            negativeButton(resources.getString(R.string.deny_location_permission)) {
                onAppLocationPermissionDenied()
            }
            positiveButton(resources.getString(R.string.open_location_permission)) {
                GmsLocationManager.startAppSettingPage(_mActivity)
            }
        }.show()
    }

    /**
     * note: runtimePxermission库，需在该方法使用@SuppressLint("NeedOnRequestPermissionsResult")
     */
    @SuppressLint("NeedOnRequestPermissionsResult")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Calls super first, then passes the request code and results to the two-argument
        // overload, which the permission library uses to pick the granted, denied or never-ask
        // method.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * Handle callback from storage permission.
     * STORAGE PERMISSION
     */
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    open fun downloadImage(imageUrl: String) {

    }

    /**
     * Handle callback from storage permission.
     * STORAGE PERMISSION
     */
    @NeedsPermission(Manifest.permission.READ_MEDIA_IMAGES)
    open fun downloadImageNew(imageUrl: String) {

    }

    /**
     * Also reached from DownloadImagePermissionRequest.cancel. It is empty, so a storage denial
     * has no visible effect.
     */
    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun onStoragePermissionDenied() {

    }

    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun onStoragePermissionNeverAsk() {
        // Only a permanent storage refusal tells the user anything, through a toast with a fixed
        // message.
        ToastUtils.userToast(this, "external storage is required")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
