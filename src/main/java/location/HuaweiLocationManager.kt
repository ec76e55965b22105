/*
 * Drives Huawei Mobile Services fused location updates for an HmsLocationCallback, using the same
 * check-settings-then-register flow as the Google-based manager. Each startLocationUpdate builds a
 * fresh default LocationRequest, checks it against the device settings and, on success, registers
 * the callback for delivery on the main looper. Settings failures are mapped by status code to
 * onLocationFail, to onLocationInterrupted plus the resolution dialog, or to nothing. No
 * permission check is made here, so location permission has to be held before starting.
 */
package location

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.IntentSender
import android.net.Uri
import android.os.Looper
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
     * Nullable, so every use goes through a safe call; with a null client, start and stop quietly
     * do nothing.
     */
    private var fusedLocationClient: FusedLocationProviderClient? = LocationServices
        .getFusedLocationProviderClient(ExpressApplication.instance())

    private fun createLocationRequest(): LocationRequest {
        // No interval or priority is set, so the request uses the library's default parameters.
        return LocationRequest()
    }


    @SuppressLint("MissingPermission")
    fun startLocationUpdate(
        activity: Activity,
        locationCallback: HmsLocationCallback){
        // Returning early for a finishing Activity avoids opening the resolution dialog on a
        // closing screen.
        if (activity.isFinishing){
            return
        }
        // The same locationRequest object serves both the settings check and the registration, so
        // both describe one request.
        val locationRequest = createLocationRequest()
        val builder = LocationSettingsRequest.Builder()
        builder.addLocationRequest(locationRequest)
        val locationSettingsRequest = builder.build()
        val settingsClient = LocationServices.getSettingsClient(activity)
        settingsClient.checkLocationSettings(locationSettingsRequest)
            .addOnSuccessListener { operation: LocationSettingsResponse? ->
                run {
                    fusedLocationClient?.run {
                        // Location results are delivered on the main thread; only a failure of
                        // this registration reaches the caller, via onLocationFail.
                        requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper())
                            ?.addOnSuccessListener { onUpdateSuccess(it) }
                            ?.addOnFailureListener { reportFailure(locationCallback, it) }
                    }
                }
            }
            .addOnFailureListener { e: Exception? ->
                handleSettingsFailure(locationCallback, activity, e)
            }
    }

    /**
     * Pass the same instance used to start, since removal is matched by callback object.
     */
    fun stopLocationUpdate(locationCallback: HmsLocationCallback){
        fusedLocationClient?.removeLocationUpdates(locationCallback)
    }

    private fun onUpdateSuccess(it : Void?){
    }

    private fun reportFailure(locationCallback: HmsLocationCallback, it: Exception?) {
        locationCallback.run {
            this.onLocationFail()
        }
    }

    private fun handleSettingsFailure(
        locationCallback: HmsLocationCallback,
        activity: Activity,
        e: Exception?
    ) {
        locationCallback.run {
            // 8502 ends in onLocationFail. 6 calls onLocationInterrupted and opens the resolution
            // dialog, whose result returns with request code 273. Any other code is ignored, and
            // the callback hears nothing.
            when ((e as ApiException).statusCode) {
                // Location settings cannot be changed
                8502 -> {
                    this.onLocationFail()
                }
                // Resolution required
                6 -> {
                    this.onLocationInterrupted()
                    try {
                        // Show the dialog by calling startResolutionForResult().
                        val rae = e as ResolvableApiException
                        // Nothing here restarts updates once the dialog returns; a later
                        // startLocationUpdate call is needed for that.
                        rae.startResolutionForResult(activity,
                            RESOLUTION_REQUEST_CODE)
                    } catch (sie: IntentSender.SendIntentException) {
                        // Ignore the error.
                    }
                }
                else -> {

                }
            }
        }
    }

    companion object {

        /**
         * Same values as in GmsLocationManager, so one onActivityResult handler can match results
         * from either manager.
         */
        const val RESOLUTION_REQUEST_CODE = 273

        const val SETTINGS_REQUEST_CODE = 274

        /**
         * Opens this app's system details page and reports back under SETTINGS_REQUEST_CODE 274;
         * if that screen is missing, the exception is only logged.
         */
        fun startAppSettingPage(activity: Activity){
            try {
                val localIntent = Intent()
                localIntent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                localIntent.data = Uri.fromParts("package", activity.packageName, null)
                activity.startActivityForResult(localIntent,
                    SETTINGS_REQUEST_CODE)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        }
    }
}
