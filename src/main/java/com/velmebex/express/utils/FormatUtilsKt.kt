/*
 * Formats values from the server for display and holds two small UI helpers. Money, COD and weight
 * values arrive as integers in hundredths or thousandths. They are divided exactly with BigDecimal
 * at scale 5, then rendered with DecimalFormat. The time formatters take seconds and format them
 * in the default locale and time zone. startCall either dials or asks for CALL_PHONE, never both.
 */
package com.velmebex.express.utils

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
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

@Suppress("UNCHECKED_CAST")
fun setMargins(v: View, l: Int, t: Int, r: Int, b: Int) {
    // Views whose layout params are not MarginLayoutParams are left untouched. requestLayout makes
    // the new margins take effect.
    if (v.layoutParams is ViewGroup.MarginLayoutParams) {
        val p = v.layoutParams as ViewGroup.MarginLayoutParams
        p.setMargins(l, t, r, b)
        v.requestLayout()
    }
}

/**
 * cod比较
 */
fun codComPare(inputCod: String, codMax: String): Boolean {
    // Returns true only when inputCod is strictly greater, for example "10.5" vs "10" gives true
    // and equal values give false. Non-numeric text makes the BigDecimal constructor throw
    // NumberFormatException.
    val decimal = BigDecimal(inputCod).subtract(BigDecimal(codMax)).toDouble()
    if (decimal > 0) {
        return true
    }
    return false
}

/**
 * 数据转换 cod用
 */
@Suppress("UNCHECKED_CAST")
fun getCodText(valueFromNet: Long): String {
    // Dividing an integer by 100 needs at most 2 decimals, which fit in scale 5, so
    // ROUND_UNNECESSARY never throws. For example, 12345 becomes 123.45000 and is shown as
    // "123.45".
    val numNormal = BigDecimal(valueFromNet).setScale(5).divide(BigDecimal(100).setScale(5), BigDecimal.ROUND_UNNECESSARY)
    val dfM = DecimalFormat("0.00")
    return dfM.format(numNormal)
}

/**
 * 金钱格式化
 */
@Suppress("UNCHECKED_CAST")
fun getMoneyText(valueFromNet: Long): String {
    val numNormal = BigDecimal(valueFromNet).setScale(5).divide(BigDecimal(100).setScale(5), BigDecimal.ROUND_UNNECESSARY)
    // English symbols fix the separators, for example 123456789 gives "1,234,567.89" in any
    // locale.
    val dfM = DecimalFormat("#,##0.00", DecimalFormatSymbols(Locale.ENGLISH))
    return dfM.format(numNormal)
}

/**
 * 金钱格式化
 */
fun getMoneyText(valueFromNet: Int): String {
    // This Int overload uses the default locale's symbols, so separators can differ from those of
    // the Long overload.
    val numNormal = BigDecimal(valueFromNet).setScale(5).divide(BigDecimal(100).setScale(5), BigDecimal.ROUND_UNNECESSARY)
    val dfM = DecimalFormat("#,##0.00")
    return dfM.format(numNormal)
}

/**
 * 重量格式化
 */
fun getWeightText(weight: Int): String {
    // Zero returns "0", not "0.00" as any other value would produce.
    if (0 == weight) {
        return "0"
    }
    // The value is in thousandths, for example 2500 gives 2.5 and is shown as "2.50". A third
    // decimal is rounded by DecimalFormat's HALF_EVEN default, so 1235 gives "1.24".
    val numNormal = BigDecimal(weight).setScale(5).divide(BigDecimal(1000).setScale(5), BigDecimal.ROUND_UNNECESSARY)
    val dfM = DecimalFormat("#,##0.00")
    return dfM.format(numNormal)
}

/**
 * 处理数字返回value
 */
@Suppress("UNCHECKED_CAST")
fun getNumNormal(valueFromNet: Long): Long {
    // toLong drops the fraction toward zero, for example 12345 gives 123 and -150 gives -1.
    return BigDecimal(valueFromNet).setScale(5).divide(BigDecimal(100).setScale(5), BigDecimal.ROUND_UNNECESSARY).toLong()
}

/**
 * 格式化cod金额，除以100
 */
@Suppress("UNCHECKED_CAST")
fun getCodText(valueFromNet: Int): String {
    val numNormal = BigDecimal(valueFromNet).setScale(5).divide(BigDecimal(100).setScale(5), BigDecimal.ROUND_UNNECESSARY)
    val dfM = DecimalFormat("0.00")
    return dfM.format(numNormal)
}

/**
 * 格式化时间（秒），格式为dd/MM/yyyy
 */
@Suppress("UNCHECKED_CAST")
fun getParcelTime(milesTime: Long): String {
    val format1 = SimpleDateFormat("dd/MM/yyyy")
    // The input is in seconds and is scaled to milliseconds for Date, for example 86400 gives
    // "02/01/1970" in UTC.
    return format1.format(Date(milesTime * 1000))
}

/**
 * 格式化时间（秒），24小时制
 */
fun getStandardDate(milesTime: Long): String {
    val format1 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss ")
    return format1.format(Date(milesTime * 1000))
}

/**
 * 格式化时间（秒），格式为dd-MM-yyyy
 */
fun getYYMMDDTime(milesTime: Long): String {
    val format1 = SimpleDateFormat("dd-MM-yyyy")
    return format1.format(Date(milesTime * 1000))
}

@SuppressLint("MissingPermission", "WrongConstant")
fun startCall(phoneNum: String, activity: Activity) {
    val intent = Intent()
    intent.action = Intent.ACTION_CALL
    val data = Uri.parse("tel:$phoneNum")
    intent.data = data
    if (Build.VERSION.SDK_INT >= 23) {
        // When the permission is missing, only the request with code 0 is made and no call starts.
        // The caller has to invoke startCall again after the permission is granted.
        if (PermissionChecker.checkSelfPermission(activity,Manifest.permission.CALL_PHONE) != PermissionChecker.PERMISSION_GRANTED) {
            //没有权限申请权限 其中的0为requestCode
            ActivityCompat.requestPermissions(activity,arrayOf(Manifest.permission.CALL_PHONE), 0)
        } else {
            activity.startActivity(intent)
        }
    } else {
        activity.startActivity(intent)
    }
}
