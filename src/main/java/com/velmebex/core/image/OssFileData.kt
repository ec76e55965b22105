/*
 * Holds the parameters for uploading one stored object, including a signature and two optional
 * extra object URLs.
 */
package com.velmebex.core.image

import androidx.annotation.Keep

@Keep
data class OssFileData(
    val access_key_id : String,
    val bucket_name : String,
    val content_type : String,
    val date : String,
    val endpoint : String,
    val method : String,
    val object_key : String,
    val object_url : String,
    val object_url_th : String?,
    val object_url_x3 : String?,
    val signature : String,
    val file_name : String?)
{
    /**
     * Not a constructor field, so equals, hashCode and toString ignore it; outside code can read
     * it but not assign it.
     */
    var oss_bucket_type: String? = null
        private set
}
