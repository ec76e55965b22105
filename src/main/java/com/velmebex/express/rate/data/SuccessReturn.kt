/*
 * Holds a staff member's name and mobile, plus optional notes, timeout text, ticket message and
 * tips.
 */
package com.velmebex.express.rate.data

data class SuccessReturn(
    val staff_info_name: String,
    val staff_info_mobile: String,
    val up_country_note: String?,
    val timeout_at_text: String?,
    val ticket_message: String?,
    val tips_list: List<String>?
)
