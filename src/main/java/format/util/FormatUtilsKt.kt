/*
 * Stateless helpers that turn amounts held in hundredths and weights held in thousandths into
 * two-decimal text, format epoch seconds as dates and scale decimal text back to hundredths. There
 * are also margin and phone-call helpers. The number formatters fix English symbols, so their
 * separators do not depend on the device locale.
 */
package format.util

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.core.content.PermissionChecker
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun getCodText(valueFromNet: Int): String {
    // At scale 5, dividing any integer by 100 is exact, so the rounding-mode argument never has to
    // round: 12345 gives 123.45000, formatted as 123.45.
    val valueInYuan = BigDecimal(valueFromNet).setScale(5).divide(BigDecimal(100).setScale(5), 7)
    return DecimalFormat("0.00", DecimalFormatSymbols(Locale.ENGLISH)).format(valueInYuan)

}

fun getWeightText(weight: Int): String {
    // Zero returns a bare 0 rather than 0.00.
    if (weight == 0) {
        return "0"
    }
    val weightString =
        BigDecimal(weight).setScale(5).divide(BigDecimal(1000).setScale(5), 7)
    // DecimalFormat rounds half-even to two places, so 1234567 gives 1234.567, formatted as
    // 1,234.57.
    return DecimalFormat("#,##0.00", DecimalFormatSymbols(Locale.ENGLISH)).format(weightString)
}

fun getWeightTextLong(weight: Long): String {
    if (weight == 0L) {
        return "0"
    }
    val weightString =
        BigDecimal(weight).setScale(5).divide(BigDecimal(1000).setScale(5), 7)
    // The pattern has no grouping, so 1234567 gives 1234.57.
    return DecimalFormat("###0.00", DecimalFormatSymbols(Locale.ENGLISH)).format(weightString)
}

/**
 * JvmName keeps the extension from clashing on the JVM with the top-level function that takes the
 * same parameter type.
 */
@JvmName("weightTextOf")
fun Int.getWeightText(): String = getWeightText(this)

@JvmName("weightTextLongOf")
fun Long.getWeightTextLong(): String = getWeightTextLong(this)

fun getCodText(valueFromNet: Long): String {
    val valueInYuan = BigDecimal(valueFromNet).setScale(5).divide(BigDecimal(100).setScale(5), 7)
    return DecimalFormat("0.00", DecimalFormatSymbols(Locale.ENGLISH)).format(valueInYuan)

}

/**
 * Divides at scale 0, rounding toward zero, so 12399 gives 123 and -150 gives -1.
 */
fun getCodTextInt(valueFromNet: Long): String {
    return BigDecimal(valueFromNet.toString())
        .divide(BigDecimal("100"), java.math.RoundingMode.DOWN).toInt().toString()

}

fun getMoneyText(valueFromNet: Int): String {
    val valueInYuan = BigDecimal(valueFromNet).setScale(5).divide(BigDecimal(100).setScale(5), 7)
    return DecimalFormat("#,##0.00", DecimalFormatSymbols(Locale.ENGLISH)).format(valueInYuan)

}

fun getMoneyText(valueFromNet: Long): String {
    val valueInYuan = BigDecimal(valueFromNet).setScale(5).divide(BigDecimal(100).setScale(5), 7)
    return DecimalFormat("#,##0.00", DecimalFormatSymbols(Locale.ENGLISH)).format(valueInYuan)
}

@JvmName("moneyTextOf")
fun Int.getMoneyText(): String = getMoneyText(this)

@JvmName("moneyTextOf")
fun Long.getMoneyText(): String = getMoneyText(this)

/**
 * valueFromNet must parse as a decimal with at most three fraction digits; otherwise the
 * constructor, setScale or the exact scale-5 division throws.
 */
fun getFeeText(valueFromNet: String): String {
    val valueInYuan =
        BigDecimal(valueFromNet).setScale(5).divide(BigDecimal(100).setScale(5), 7)
    return DecimalFormat("0.00", DecimalFormatSymbols(Locale.ENGLISH)).format(valueInYuan)

}

fun getStandardDate(milesTime: Long): String {
    // The argument is in seconds and is scaled to milliseconds; the formatter uses the default
    // locale and time zone.
    val date = Date(milesTime * 1000L)
    return SimpleDateFormat("yyyy-MM-dd HH:mm:ss ").format(date)
}

fun getYYMMDDTime(milesTime: Long): String {
    val date = Date(milesTime * 1000L)
    return SimpleDateFormat("dd-MM-yyyy").format(date)
}

fun getParcelTime(milesTime: Long): String {
    val date = Date(milesTime * 1000L)
    return SimpleDateFormat("dd/MM/yyyy").format(date)
}

@JvmName("parcelTimeOf")
fun Long.getParcelTime(): String = getParcelTime(this)

fun multiply(value: String): Int {
    // toInt drops any fraction left after scaling: 12.34 gives 1234 and 1.005 gives 100.
    return BigDecimal(value).multiply(BigDecimal("100")).toInt()
}

@JvmName("multiplyOf")
fun String.multiply(): Int = multiply(this)

/**
 * Mutates and returns the same instance, using default-locale symbols with only the decimal
 * separator forced to '.'.
 */
fun resolveDecimal(decimalFormat: DecimalFormat): DecimalFormat {
    decimalFormat.decimalFormatSymbols = DecimalFormatSymbols().apply {
        decimalSeparator = '.'
    }
    return decimalFormat
}

fun setMargins(v: View, l: Int, t: Int, r: Int, b: Int) {
    // Views whose layout params carry no margins are left unchanged; requestLayout makes the
    // in-place change take effect.
    if (v.layoutParams is ViewGroup.MarginLayoutParams) {
        val p = v.layoutParams as ViewGroup.MarginLayoutParams
        p.setMargins(l, t, r, b)
        v.requestLayout()
    }
}

@SuppressLint("MissingPermission")
fun startCall(phoneNum: String, activity: Activity) {
    val phoneIntent = Intent(Intent.ACTION_CALL).apply {
        data = Uri.parse("tel:$phoneNum")
    }
    //如果在Android6.0以上，则动态获取权限
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        val permissionCheck = PermissionChecker.checkSelfPermission(
            activity,
            Manifest.permission.CALL_PHONE
        )
        // Without the permission it only asks for it, with request code 0, and places no call; the
        // caller must call again after the result.
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            //申请CALL_PHONE权限
            ActivityCompat.requestPermissions(
                activity, arrayOf(Manifest.permission.CALL_PHONE),
                0
            )
        } else {
            activity.startActivity(phoneIntent)
        }
    } else {
        //Android6.0以下，不需要动态获取权限。
        activity.startActivity(phoneIntent)

    }
}
