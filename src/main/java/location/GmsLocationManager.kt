/*
 * Starts and stops Google Play services fused location updates for a caller-supplied
 * GmsLocationCallback. startLocationUpdate first checks that fine or coarse permission is held. It
 * then asks the settings client whether the device settings satisfy a fixed high-accuracy request,
 * and only on success registers the callback with the fused client. A settings failure goes to
 * handleSettingsFailure, which either opens the resolution dialog or reports failure through the
 * callback's extra hooks. The companion's request codes let the calling Activity recognise results
 * from that dialog and from the app settings page.
 */
package location

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.net.Uri
import androidx.core.content.ContextCompat
import com.velmebex.core.app.ExpressApplication
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import java.util.concurrent.TimeUnit

class GmsLocationManager {
    /**
     * Created once per manager from the application context, so the client holds no reference to
     * any Activity passed in later.
     */
    private var fusedLocationClient: FusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(ExpressApplication.instance())

    /**
     * The request used for the actual updates, built once at construction and reused by every
     * startLocationUpdate call.
     */
    private var locationRequest: LocationRequest = createLocationRequest()
    /**
     * Built from a second createLocationRequest call, so it has the same parameters as
     * locationRequest but wraps a different object.
     */
    private var settingsRequest: LocationSettingsRequest = createSettingsRequest()

    private fun createLocationRequest(): LocationRequest {
        return LocationRequest().apply {
            // Updates aim for every 10 s but may arrive as often as every 5 s. With maxWaitTime at
            // 1 min (60000 ms) the provider may batch them, holding about 60000 / 10000 = 6 fixes
            // before one delivery.
            interval = TimeUnit.SECONDS.toMillis(10)
            fastestInterval = TimeUnit.SECONDS.toMillis(5)
            maxWaitTime = TimeUnit.MINUTES.toMillis(1)
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        }
    }

    private fun createSettingsRequest(): LocationSettingsRequest {
        val builder = LocationSettingsRequest.Builder()
        builder.addLocationRequest(createLocationRequest())
        return builder.build()
    }

    @SuppressLint("MissingPermission")
    fun startLocationUpdate(
        activity: Activity,
        locationCallback: GmsLocationCallback
    ){
        // A finishing Activity cannot show the resolution dialog or receive its result, so the
        // call returns without invoking any callback hook.
        if (activity.isFinishing){
            return
        }
        // Either permission is enough; if neither is granted the method returns silently and no
        // hook is invoked, so permission must be obtained elsewhere beforehand.
        if (ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            val settingsClient = LocationServices.getSettingsClient(activity)
            // Updates are registered only after this check succeeds, and its success value is
            // unused. The failure listener is bound to the activity, so it is dropped once that
            // Activity stops.
            settingsClient.checkLocationSettings(settingsRequest)
                .addOnSuccessListener { k ->
                    run {
                        // A failure of the registration task itself, as distinct from the settings
                        // check, ends in onLocationFail.
                        fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null)?.run {
                            addOnFailureListener {
                                reportFailure(locationCallback, it)
                            }
                        }
                    }
                }
                .addOnFailureListener(activity) { it: Exception ->
                    handleSettingsFailure(locationCallback, activity, it)
                }
        }
    }

    /**
     * Must receive the same instance given to startLocationUpdate, because the fused client
     * matches the registration by that callback object.
     */
    fun stopLocationUpdate(locationCallback: GmsLocationCallback){
        fusedLocationClient.removeLocationUpdates(locationCallback)
    }

    /**
     * Reports a failed requestLocationUpdates task through onLocationFail; no exception detail is
     * passed on to the callback.
     */
    private fun reportFailure(locationCallback: GmsLocationCallback, it: Exception) {
        locationCallback.run {
            it as ApiException
            this.onLocationFail()
        }
    }

    private fun handleSettingsFailure(
        locationCallback: GmsLocationCallback,
        activity: Activity,
        it: Exception
    ) {
        locationCallback.run {
            // Only two status codes are handled; any other settings failure leaves the callback
            // without a signal.
            when ((it as ApiException).statusCode) {
                CommonStatusCodes.RESOLUTION_REQUIRED -> {
                    // Called before the dialog appears, so the caller knows updates were not
                    // started; nothing in this class restarts them after the dialog returns.
                    this.onLocationInterrupted()
                    try {
                        // Show the dialog by calling startResolutionForResult().
                        val rae: ResolvableApiException =
                            it as ResolvableApiException
                        // The user's choice comes back to the Activity's onActivityResult under
                        // request code 273.
                        rae.startResolutionForResult(activity,
                            RESOLUTION_REQUEST_CODE)
                    } catch (sie: IntentSender.SendIntentException) {
                        // Ignore the error.
                    }
                }
                LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> {
                    // These settings cannot be fixed through a dialog, so this case is treated as
                    // a final failure.
                    this.onLocationFail()
                }
            }
        }
    }

    companion object {

        /**
         * Tags the location-settings resolution dialog; 273 and 274 must stay distinct so the
         * Activity can tell the two results apart.
         */
        const val RESOLUTION_REQUEST_CODE = 273

        const val SETTINGS_REQUEST_CODE = 274

        /**
         * Opens the system details page for this app, where its permissions can be changed; the
         * result returns under SETTINGS_REQUEST_CODE.
         */
        fun startAppSettingPage(activity: Activity){
            try {
                val localIntent = Intent()
                localIntent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                localIntent.data = Uri.fromParts("package", activity.packageName, null)
                activity.startActivityForResult(localIntent,
                    SETTINGS_REQUEST_CODE)
            } catch (e: ActivityNotFoundException) {
                // On a device without that settings screen the exception is only logged, and the
                // Activity receives no result.
                e.printStackTrace()
            }
        }
    }
}
