/*
 * Approval request fields; only credentials_num may be omitted, and the nullable ones still need
 * arguments.
 */
package com.velmebex.identity.data

data class ApproveBody(
    val nationality_category: Int,
    val image_list: List<String>?,
    val credentials_num: String? = "",
    val customer_type_category: Int?,
    val mobile: String?,
    val credentials_category: Int
)
