/*
 * Formats a Unix timestamp given as a string of seconds as "yyyy-MM-dd HH:mm:ss" text in the
 * default time zone.
 */
@file:JvmName("SuggestionListFragmentKt")

package com.velmebex.express.suggestion

import android.text.TextUtils
import java.text.SimpleDateFormat
import java.util.Date

fun stampToDate(s: String?): String {
    if (TextUtils.isEmpty(s)) return ""
    val res: String
    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    // A non-numeric string makes toLong throw NumberFormatException.
    val lt = s!!.toLong()
    // the stamp is in seconds
    res = simpleDateFormat.format(Date(lt * 1000))
    return res
}
