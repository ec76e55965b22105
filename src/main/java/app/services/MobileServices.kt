/*
 * Reports whether Google or Huawei mobile services are usable on the device, with both checks run
 * against the application instance.
 */
package app.services

import com.velmebex.core.app.ExpressApplication
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.huawei.hms.api.HuaweiApiAvailability

object MobileServices {
    fun isGmsAvailable(): Boolean {
        // Any status other than SUCCESS, such as missing or outdated services, counts as
        // unavailable.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(ExpressApplication.instance()) == ConnectionResult.SUCCESS
    }

    fun isHmsAvailable(): Boolean {
        return HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(ExpressApplication.instance()) == ConnectionResult.SUCCESS
    }
}
