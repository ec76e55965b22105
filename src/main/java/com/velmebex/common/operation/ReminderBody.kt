/*
 * Reminder request body; remark is optional, mutable and null by default.
 */
package com.velmebex.common.operation

data class ReminderBody(
    val hurry_parcel_type: Int,
    var remark: String? = null
)
