/*
 * Starts and stops fused location updates through Google Play services for a given activity.
 * startLocationUpdate first checks the device location settings against a fixed high-accuracy
 * request. On success, a request with the same settings is registered with the manager's fused
 * client. On failure, the status code decides between asking the user to fix the settings and
 * reporting failure through the GoogleLocationCallback hooks. Callers end updates by passing the
 * same callback instance to stopLocationUpdate, and receive dialog and settings-screen results in
 * the activity's onActivityResult under the two request codes.
 */
package app.location

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings

import androidx.core.content.ContextCompat

import com.velmebex.core.app.ExpressApplication
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsStatusCodes

import java.util.concurrent.TimeUnit

class GoogleLocationManager {

    private var fusedClient: FusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(ExpressApplication.instance())
    /**
     * Built once per manager and reused by every requestUpdates call; createSettingsRequest builds
     * its own copy with identical values.
     */
    private var locationRequest = createLocationRequest()
    private var settingsRequest = createSettingsRequest()

    /**
     * Asks for an update every 10 s and accepts them as often as every 5 s. maxWaitTime of 60 000
     * ms lets the provider batch updates for up to 1 min before delivering them.
     */
    private fun createLocationRequest(): LocationRequest {
        return LocationRequest().apply {
            interval = TimeUnit.SECONDS.toMillis(10)
            fastestInterval = TimeUnit.SECONDS.toMillis(5)
            maxWaitTime = TimeUnit.MINUTES.toMillis(1)
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        }
    }

    /**
     * Wraps a request with the same settings, so the settings check tests exactly what
     * requestUpdates will later ask for.
     */
    private fun createSettingsRequest(): LocationSettingsRequest {
        val builder = LocationSettingsRequest.Builder()
            .addLocationRequest(createLocationRequest())
        return builder.build()
    }

    @SuppressLint("MissingPermission")
    fun startLocationUpdate(activity: Activity, locationCallback: GoogleLocationCallback) {
        // A finishing activity makes this return at once, and no callback hook fires.
        if (activity.isFinishing) {
            return
        }
        // Continues if either fine or coarse permission is granted. With neither, it returns
        // silently without calling onLocationFail, so callers must obtain permission first.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }

        // The failure listener is scoped to the activity, so Play services removes it once the
        // activity stops. The success listener has no such scope.
        LocationServices.getSettingsClient(activity).checkLocationSettings(settingsRequest)
            .addOnSuccessListener { locationSettingsResponse ->
                requestUpdates(locationCallback, locationSettingsResponse)
            }.addOnFailureListener(activity) { exception ->
                onSettingsFailure(locationCallback, activity, exception)
            }
    }

    /**
     * Removal matches by callback instance, so pass the same object that was given to
     * startLocationUpdate.
     */
    fun stopLocationUpdate(locationCallback: GoogleLocationCallback) {
        fusedClient.removeLocationUpdates(locationCallback)
    }

    private fun requestUpdates(
        locationCallback: GoogleLocationCallback,
        locationSettingsResponse: LocationSettingsResponse
    ) {
        // A null looper makes callbacks on the calling thread. A failed registration is reported
        // only through onLocationFail.
        fusedClient.requestLocationUpdates(locationRequest, locationCallback, null)?.addOnFailureListener { exception ->
            onRequestFailure(locationCallback, exception)
        }
    }

    companion object {

        /**
         * Passed to startResolutionForResult; the user's answer to the settings dialog reaches the
         * activity's onActivityResult with this code.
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

        private fun onRequestFailure(locationCallback: GoogleLocationCallback, exception: Exception) {
            val exception = exception as ApiException
            // Only onLocationFail is called; the exception details are not passed to the callback.
            locationCallback.onLocationFail()
        }

        private fun onSettingsFailure(
            locationCallback: GoogleLocationCallback,
            activity: Activity,
            exception: Exception
        ) {
            // Only the two status codes below are handled; any other code reaches neither hook.
            when ((exception as ApiException).statusCode) {
                LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> {
                    // Fires before the dialog opens. The user's choice arrives later in
                    // onActivityResult under RESOLUTION_REQUEST_CODE, not on this callback.
                    locationCallback.onLocationInterrupted()
                    try {
                        val resolvable = exception as ResolvableApiException
                        // If the dialog can't be sent, the exception is swallowed, leaving
                        // onLocationInterrupted as the only signal.
                        resolvable.startResolutionForResult(activity, RESOLUTION_REQUEST_CODE)
                    } catch (sendExecp: IntentSender.SendIntentException) {
                    }

                }

                // No dialog can fix the settings here, so this is reported as a plain failure.
                LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> {
                    locationCallback.onLocationFail()
                }
            }
        }
    }
}
