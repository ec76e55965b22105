/*
 * Chooses one of two size keys from the screen's height-to-width ratio, which the second getRatio
 * computes with BigDecimal.
 */
package app.util

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import java.math.BigDecimal
import java.math.RoundingMode

object DisplayHelper {

    fun getRatio(context: Context): String {
        val wm =
            context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        wm.defaultDisplay.getMetrics(dm)
        val ratio = getRatio(dm.heightPixels.toLong(), dm.widthPixels.toLong()).toDouble()
        // For example, 1920 by 1080 gives 1.77 and so 1242_2208, while 2340 by 1080 gives 2.16 and
        // so the other key.
        return if (ratio >= 1.5 && ratio < 2.0) {
            "1242_2208"
        } else {
            "1125_2436"
        }
    }

        fun getRatio(valueFromNet: Long, valueFromNet2: Long): String {
        val valueFromApp = BigDecimal(valueFromNet)
        val valueFromApp2 = BigDecimal(valueFromNet2)
        // The quotient is truncated to two decimals, and a zero divisor throws
        // ArithmeticException.
        return valueFromApp.divide(valueFromApp2, 2, RoundingMode.DOWN).toString()
    }

}
