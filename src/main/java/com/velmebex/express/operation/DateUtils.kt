package com.velmebex.express.operation

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** The days the receipt screens ask for. */
object DateUtils {

    /** The day offset days from today (negative: before), as yyyyMMdd; -29 starts a 30-day range. */
    fun getDateBefore(offset: Int): String {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_MONTH, offset)
        return SimpleDateFormat("yyyyMMdd", Locale.US).format(calendar.time)
    }

    /** The day of a time given in seconds, as yyyy-MM-dd. */
    fun getYearMonthDay(seconds: Long): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(seconds * 1000)
}
