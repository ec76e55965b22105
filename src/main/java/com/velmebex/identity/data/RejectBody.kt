/*
 * Holds one identity record as immutable strings and numbers; each numeric category is paired with
 * a display text, alongside state, remark and images.
 */
package com.velmebex.identity.data

data class RejectBody(
    val id: String,
    val customer_type_category: String,
    val customer_id: String,
    val mobile: String,
    val nationality_category: Int,
    val nationality_category_text: String,
    val state: String,
    val state_text: String,
    val remark: String,
    val image_info_list: List<ImageDTO>,
    val credentials_category: Int,
    val credentials_category_text: String
)
