package com.velmebex.core.image

import androidx.annotation.Keep
import java.io.File

/**
 * the data of local upload paths
 */
@Keep
data class LocalFileData(
    val path: String,
    var file_name: String = File(path).name,
    /**
     * upload state: -1 by default, 0 on success, 1 on failure
     */
    var state: Int = -1,
    var ossFileData: OssFileData? = null
) {
    /**
     * Declared in the body, so equals, hashCode, toString and copy ignore it.
     */
    var bucket_name: String? = null
}
