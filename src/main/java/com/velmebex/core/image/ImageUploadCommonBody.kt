package com.velmebex.core.image

import androidx.annotation.Keep

/**
 * description: the common body parameters of upload image
 */
@Keep
data class ImageUploadCommonBody(
    val file_names: List<String>,
    val oss_bucket_type: String,
)
