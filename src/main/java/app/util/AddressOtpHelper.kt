/*
 * Holds two unrelated helpers: one turns a user token into a time-based one-time code, and the
 * other takes the first formatted address from a site text search.
 */
package app.util

import android.content.Context
import com.google.android.apps.authenticator.OtpType
import com.google.android.apps.authenticator.TotpClock
import com.google.android.apps.authenticator.TotpGenerator
import com.huawei.hms.site.api.model.TextSearchResponse

object AddressOtpHelper {

    fun generateIDNumber(userToken: String, context: Context): String? {
        try {
            val totpClock = TotpClock(context)
            val totpCounter = TotpGenerator(totpClock)
            // userToken serves as the TOTP secret; any exception is printed and the method returns
            // null.
            return totpCounter.getNextCode(userToken, OtpType.TOTP)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun getFormatAddress(res: TextSearchResponse?): String?{
        var addressResult: String? = null
        // A null response or an empty site list leaves the result null.
        val addressList = res?.takeIf { it.sites.isNotEmpty() }?.sites
        if (addressList != null) {
            addressResult = addressList.first()?.formatAddress
        }
        return addressResult
    }

}
