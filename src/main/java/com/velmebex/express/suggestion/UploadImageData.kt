/*
 * Uploads one image to the endpoint, bucket and object key in an ImagePreItem and, on success,
 * copies the object key and URL into the EvaluateImage.
 */
package com.velmebex.express.suggestion

import com.velmebex.common.evaluate.data.EvaluateImage
import com.velmebex.common.evaluate.data.ImagePreItem
import com.velmebex.core.app.ExpressApplication
import com.velmebex.tools.images.uploadFileUnRotate

suspend fun uploadImageData(data: ImagePreItem, imageItem: EvaluateImage): Boolean {
    // fileUri must be non-null here, and a null result from uploadFileUnRotate counts as failure
    // and leaves imageItem unchanged.
    return if (uploadFileUnRotate(ExpressApplication.instance(), data.endpoint, data.access_key_id, data.signature, data.bucket_name, data.object_key, imageItem.fileUri!!, data.date, true) != null) {
        imageItem.image_object_key = data.object_key
        imageItem.image_url_key = data.object_url
        true
    } else {
        false
    }
}
