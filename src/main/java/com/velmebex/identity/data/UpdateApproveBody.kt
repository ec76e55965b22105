/*
 * Every field except images has a default, so callers must always pass images.
 */
package com.velmebex.identity.data

data class UpdateApproveBody(
    val credentials_category: Int,
    val credentials_num: String? = "",
    val images: List<ImageInfo>? ,
    val nationality_category: Int = 0,
    val credentials: Int = 0
)
