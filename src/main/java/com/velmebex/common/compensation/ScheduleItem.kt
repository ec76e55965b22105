/*
 * An immutable schedule entry made of text fields and an integer style, compared by value.
 */
package com.velmebex.common.compensation

data class ScheduleItem(val title: String, val date_time: String, val remark: String, val style: Int)
