/*
 * Turns hyphenated yyyy-MM-dd text into day-first slash forms; the split versions throw when fewer
 * than three parts exist, and dateChangeDmy2 needs a full date-time string.
 */
package com.velmebex.creditpay.utils

import java.text.SimpleDateFormat

object DateFormatter {
    fun dateChangeDm(date: String): String {
        val list = date.split("-")
        return String.format("%s/%s", list[2], list[1])
    }

    fun dateChangeDmy(date: String): String {
        val list = date.split("-")
        return String.format("%s/%s/%s", list[2], list[1], list[0])
    }

    fun dateChangeDmy2(date: String): String {
        return SimpleDateFormat("dd/MM/yyyy").format(SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date))
    }

}
