/*
 * Reminder response holding a message flag and message text.
 */
package com.velmebex.common.operation

data class ReminderResData(
    val rminder_msg_flag: Boolean,
    val rminder_msg: String
)
