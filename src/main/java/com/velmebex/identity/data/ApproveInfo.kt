/*
 * Approval record pairing a credential category code with its text and attached images.
 */
package com.velmebex.identity.data

data class ApproveInfo(
    val customer_id: String,
    val credentials_category: Int,
    val credentials_num: String?,
    val images: List<ImageDTO>,
    val credentials_category_text: String
)
