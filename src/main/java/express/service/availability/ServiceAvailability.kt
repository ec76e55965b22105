/*
 * Reports whether Google Play services or Huawei Mobile Services can be used. Each check calls its
 * vendor's availability API with the application instance and reduces the status code to a
 * boolean.
 */
package express.service.availability

import com.velmebex.core.app.ExpressApplication
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.huawei.hms.api.HuaweiApiAvailability

object ServiceAvailability {

    /**
     * [GoogleApiAvailability.isGooglePlayServicesAvailable]
     *
     * @return boolean  true上面方法判断返回值为ConnectionResult.SUCCESS,
     * 即GMS可用
     */
    fun isGmsAvailable(): Boolean {
        val code = GoogleApiAvailability.getInstance()
            .isGooglePlayServicesAvailable(ExpressApplication.instance())
        // Only SUCCESS counts. Any other status returns false, including one the user could
        // resolve by updating.
        return code == ConnectionResult.SUCCESS
    }

    /**
     * @return boolean  true isHuaweiMobileServicesAvailable返回值为0（SUCCESS）,
     * 即HMS可用
     */
    fun isHmsAvailable(): Boolean {
        val code = HuaweiApiAvailability.getInstance()
            .isHuaweiMobileServicesAvailable(ExpressApplication.instance())
        // Any nonzero result, whatever its reason, makes this return false.
        return code == 0
    }
}
