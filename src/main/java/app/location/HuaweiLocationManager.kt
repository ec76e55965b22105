/*
 * Starts and stops fused location updates through Huawei Mobile Services. Each startLocationUpdate
 * builds a fresh default request and checks device settings against it. On success it registers
 * that same request with the manager's fused client, with callbacks on the main looper. A settings
 * failure either opens a user resolution dialog or reports failure through the
 * HuaweiLocationCallback hooks. stopLocationUpdate needs the callback instance that was used to
 * start.
 */
package app.location

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.IntentSender
import android.net.Uri
import android.os.Looper
import android.provider.Settings

import com.velmebex.core.app.ExpressApplication
import com.huawei.hms.common.ApiException
import com.huawei.hms.common.ResolvableApiException
import com.huawei.hms.location.FusedLocationProviderClient
import com.huawei.hms.location.LocationRequest
import com.huawei.hms.location.LocationServices
import com.huawei.hms.location.LocationSettingsRequest
import com.huawei.hms.location.LocationSettingsResponse

class HuaweiLocationManager {

    /**
     * The client is nullable; when it is null, requestUpdates and stopLocationUpdate do nothing.
     */
    private var fusedClient: FusedLocationProviderClient? = LocationServices.getFusedLocationProviderClient(
        ExpressApplication.instance()
    )

    /**
     * Returns a default request with no interval or priority set, created anew for each start
     * call.
     */
    private fun createLocationRequest(): LocationRequest {
        return LocationRequest()
    }

    @SuppressLint("MissingPermission")
    fun startLocationUpdate(activity: Activity, locationCallback: HuaweiLocationCallback) {
        // A finishing activity makes this return at once with no hook fired. Callers must hold
        // location permission beforehand, because this method does not check it.
        if (activity.isFinishing) {
            return
        }
        // The same request object is checked and then registered, so both steps see identical
        // settings. The failure listener below is not tied to the activity's lifecycle.
        val locationRequest = createLocationRequest()
        val builder = LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest)
        val locationSettingsRequest = builder.build()
        //检查设备定位设置
        LocationServices.getSettingsClient(activity).checkLocationSettings(locationSettingsRequest)
            .addOnSuccessListener { locationSettingsResponse ->
                requestUpdates(locationRequest, locationCallback, locationSettingsResponse)
            }.addOnFailureListener { exception ->
                onSettingsFailure(locationCallback, activity, exception)
            }
    }

    fun stopLocationUpdate(locationCallback: HuaweiLocationCallback) {
        // Removal matches by instance, so pass the callback that was given to startLocationUpdate.
        fusedClient?.removeLocationUpdates(locationCallback)
    }

    private fun requestUpdates(
        locationRequest: LocationRequest,
        locationCallback: HuaweiLocationCallback,
        locationSettingsResponse: LocationSettingsResponse
    ) {
        // The main looper makes location results arrive on the UI thread. The success listener is
        // empty; only a registration failure is reported, through onLocationFail.
        fusedClient?.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper())
            ?.addOnSuccessListener {

            }?.addOnFailureListener { exception ->
                onRequestFailure(locationCallback, exception)
            }
    }

    companion object {

        /**
         * Has the same value as GoogleLocationManager's code, so an activity using both managers
         * can't tell their results apart by request code.
         */
        const val RESOLUTION_REQUEST_CODE = 0X111

        /**
         * Tags the app details screen opened by startAppSettingPage when its result returns to
         * onActivityResult.
         */
        const val SETTINGS_REQUEST_CODE = 0X112

        /**
         * 启动应用的设置
         *
         */
        fun startAppSettingPage(activity: Activity) {
            try {
                val intent = Intent()
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                // Builds a URI with scheme "package" and the app's own package name, so the system
                // opens this app's details page.
                val uri = Uri.fromParts("package", activity.packageName, null)
                intent.data = uri
                activity.startActivityForResult(intent, SETTINGS_REQUEST_CODE)
            } catch (e: ActivityNotFoundException) {
                // When no activity can show that screen, the error is only logged and the caller
                // gets no signal.
                e.printStackTrace()
            }
        }

        private fun onRequestFailure(locationCallback: HuaweiLocationCallback, exception: Exception) {
            // The exception is dropped; the callback receives only onLocationFail.
            locationCallback.onLocationFail()
        }

        private fun onSettingsFailure(
            locationCallback: HuaweiLocationCallback,
            activity: Activity,
            exception: Exception
        ) {
            // Only the two status codes below are handled; any other code reaches neither hook.
            when ((exception as ApiException).statusCode) {
                // 需要用户处理，例如打开GPS
                6 -> {
                    // Fires before the dialog opens. The dialog's outcome goes to the activity's
                    // onActivityResult under RESOLUTION_REQUEST_CODE.
                    locationCallback.onLocationInterrupted()
                    try {
                        val resolvable = exception as ResolvableApiException
                        // If the dialog can't be sent, the exception is swallowed, leaving
                        // onLocationInterrupted as the only signal.
                        resolvable.startResolutionForResult(activity, RESOLUTION_REQUEST_CODE)
                    } catch (sendExecp: IntentSender.SendIntentException) {
                    }

                }

                // 无法更改定位设置
                8502 -> {
                    locationCallback.onLocationFail()
                }
            }
        }
    }
}
