/*
 * Produces a time-based one-time code, using userToken as the secret, through a TotpGenerator
 * driven by a TotpClock built from context; any exception is printed and null is returned.
 */
package app.util

import android.content.Context
import com.google.android.apps.authenticator.OtpType
import com.google.android.apps.authenticator.TotpClock
import com.google.android.apps.authenticator.TotpGenerator

object OtpCodeGenerator {

    fun generateIDNumber(userToken: String,context: Context): String? {
        try {
            val totpClock = TotpClock(context)
            val totpCounter = TotpGenerator(totpClock)
            return totpCounter.getNextCode(userToken, OtpType.TOTP)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
