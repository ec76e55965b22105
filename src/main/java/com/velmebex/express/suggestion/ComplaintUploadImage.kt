/*
 * Passes the endpoint, key id, signature, bucket, object key and date from an ImagePreItem,
 * together with the image's fileUri, to OssUploader.uploadFileUnRotate, and turns its result into
 * a Boolean.
 */
package com.velmebex.express.suggestion

import com.velmebex.common.evaluate.data.EvaluateImage
import com.velmebex.common.evaluate.data.ImagePreItem
import com.velmebex.core.app.ExpressApplication
import com.velmebex.tools.images.OssUploader

// Uploads the picked image and stores its object and url keys on success.
internal suspend fun uploadImageFile(item: ImagePreItem, imageItem: EvaluateImage): Boolean {
    return OssUploader.uploadFileUnRotate(
        ExpressApplication.instance(),
        item.endpoint,
        item.access_key_id,
        item.signature,
        item.bucket_name,
        item.object_key,
        imageItem.fileUri!!,
        item.date,
        true
    ).let {
        // A null upload result counts as failure and leaves the image's keys unchanged.
        if (it != null) {
            imageItem.image_object_key = item.object_key
            imageItem.image_url_key = item.object_url
            true
        } else {
            false
        }
    }
}
