/*
 * Turns a hyphen-separated date string such as "2024-03-05" into display text by splitting it on
 * "-" and reading year, month and day by position. Each method maps the month field to one of
 * twelve string resources. The two combining methods choose a layout by language: the text of
 * LanguageStore.getLocal() when it is not empty, otherwise the device's default language.
 */
package com.velmebex.creditpay.utils

import android.content.Context
import android.text.TextUtils
import language.LanguageStore
import com.velmebex.express.ph.R
import java.util.Locale

/**
 * @描述: 账单月份工具
 */
object BillMonthFormatter {
    /**
     * Needs at least three fields. With fewer, billingMonth[2] throws IndexOutOfBoundsException,
     * and a non-numeric day makes toInt() throw NumberFormatException.
     */
    fun getDateText(context: Context, billMonth: String): String {
        val billingMonth = billMonth.split("-")
        // Padded and unpadded months both match, so "03" and "3" give the same resource. Any other
        // value, such as "13" or "00", falls back to month_1.
        val month = when (billingMonth[1]) {
            "1", "01" -> R.string.month_1
            "2", "02" -> R.string.month_2
            "3", "03" -> R.string.month_3
            "4", "04" -> R.string.month_4
            "5", "05" -> R.string.month_5
            "6", "06" -> R.string.month_6
            "7", "07" -> R.string.month_7
            "8", "08" -> R.string.month_8
            "9", "09" -> R.string.month_9
            "10" -> R.string.month_10
            "11" -> R.string.month_11
            "12" -> R.string.month_12
            else -> R.string.month_1
        }
        val string = context.resources.getString(month)
        // Languages are checked in order and the first substring match wins, so a text such as
        // "en_TH" would take the Thai layout because it contains "TH". toInt() drops leading
        // zeros. For "2024-03-05", English gives the March text, a tab and "5". Chinese gives the
        // March text followed by 月5日. Thai and all other languages give "5", a tab and the month.
        return if (!TextUtils.isEmpty(LanguageStore.getLocal().toString())) {
            if (LanguageStore.getLocal().toString().contains("th") || LanguageStore.getLocal().toString().contains("TH")) {
                "${billingMonth[2].toInt()}\t$string"
            } else if (LanguageStore.getLocal().toString().contains("en")) {
                "$string\t${billingMonth[2].toInt()}"
            } else if (LanguageStore.getLocal().toString().contains("zh")) {
                "$string${"月"}${billingMonth[2].toInt()}${"日"}"
            } else {
                "${billingMonth[2].toInt()}\t$string"
            }
        } else {
            // Locale.getDefault().language holds only the language code, so region letters play no
            // part in this branch.
            if (Locale.getDefault().language.contains("th") || Locale.getDefault().language.contains("TH")) {
                "${billingMonth[2].toInt()}\t$string"
            } else if (Locale.getDefault().language.contains("en")) {
                "$string\t${billingMonth[2].toInt()}"
            } else if (Locale.getDefault().language.contains("zh")) {
                "$string${"月"}${billingMonth[2].toInt()}${"日"}"
            } else {
                "${billingMonth[2].toInt()}\t$string"
            }
        }
    }

    /**
     * Reads only the month field, so "2024-03" and "2024-03-05" give the same text. A string with
     * no "-" throws on billingMonth[1].
     */
    fun getMonthText(context: Context, billMonth: String): String {
        val billingMonth = billMonth.split("-")
        val month = when (billingMonth[1]) {
            "1", "01" -> R.string.month_1
            "2", "02" -> R.string.month_2
            "3", "03" -> R.string.month_3
            "4", "04" -> R.string.month_4
            "5", "05" -> R.string.month_5
            "6", "06" -> R.string.month_6
            "7", "07" -> R.string.month_7
            "8", "08" -> R.string.month_8
            "9", "09" -> R.string.month_9
            "10" -> R.string.month_10
            "11" -> R.string.month_11
            "12" -> R.string.month_12
            else -> R.string.month_1
        }
        return context.resources.getString(month)
    }

    /**
     * Uses only the year and month. "2024-03" gives the March text, a space and "2024" in every
     * layout except Chinese, which gives "2024年" followed by the month text.
     */
    fun getYearMonthText(context: Context, billMonth: String): String {
        val billingMonth = billMonth.split("-")
        val month = when (billingMonth[1]) {
            "1", "01" -> R.string.month_1
            "2", "02" -> R.string.month_2
            "3", "03" -> R.string.month_3
            "4", "04" -> R.string.month_4
            "5", "05" -> R.string.month_5
            "6", "06" -> R.string.month_6
            "7", "07" -> R.string.month_7
            "8", "08" -> R.string.month_8
            "9", "09" -> R.string.month_9
            "10" -> R.string.month_10
            "11" -> R.string.month_11
            "12" -> R.string.month_12
            else -> R.string.month_1
        }
        val string = context.resources.getString(month)
        return if (!TextUtils.isEmpty(LanguageStore.getLocal().toString())) {
            if (LanguageStore.getLocal().toString().contains("th") || LanguageStore.getLocal().toString().contains("TH")) {
                "$string ${billingMonth[0].toInt()}"
            } else if (LanguageStore.getLocal().toString().contains("en")) {
                "$string ${billingMonth[0].toInt()}"
            } else if (LanguageStore.getLocal().toString().contains("zh")) {
                "${billingMonth[0].toInt()}${"年"}$string"
            } else {
                "$string ${billingMonth[0].toInt()}"
            }
        } else {
            if (Locale.getDefault().language.contains("th") || Locale.getDefault().language.contains("TH")) {
                "$string ${billingMonth[0].toInt()}"
            } else if (Locale.getDefault().language.contains("en")) {
                "$string ${billingMonth[0].toInt()}"
            } else if (Locale.getDefault().language.contains("zh")) {
                "${billingMonth[0].toInt()}${"年"}$string"
            } else {
                "$string ${billingMonth[0].toInt()}"
            }
        }
    }
}
