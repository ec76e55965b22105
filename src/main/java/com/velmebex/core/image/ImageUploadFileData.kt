package com.velmebex.core.image

import androidx.annotation.Keep

/**
 * description: combination get token data and image upload data
 */
@Keep
data class ImageUploadFileData(
    // the path of unique file
    val path: String?,
    val ossFileData: OssFileData
)
