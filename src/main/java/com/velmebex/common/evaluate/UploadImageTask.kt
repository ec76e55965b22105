/*
 * Builds a lambda for Anko's async context that uploads one evaluation image to OSS using the
 * endpoint, key id, signature, bucket, object key and date from an ImagePreItem. A non-null upload
 * result stores the object key and URL on the EvaluateImage and continues with toEvaluate, passing
 * the loading dialog along. A null result or any exception instead dismisses the loading dialog
 * and shows a failure toast on the UI thread.
 */
package com.velmebex.common.evaluate

import com.velmebex.common.evaluate.data.EvaluateImage
import com.velmebex.common.evaluate.data.ImagePreItem
import com.velmebex.core.app.ExpressApplication
import com.velmebex.express.ph.R
import com.velmebex.tools.images.OssUploader
import com.velmebex.widget.dialog.LoadingDialog
import toast.ToastUtils
import org.jetbrains.anko.AnkoAsyncContext

internal fun uploadImageTask(
    data: ImagePreItem,
    imageItem: EvaluateImage,
    fragment: BaseEvaluateFragment,
    loading: LoadingDialog
) = { asyncContext: AnkoAsyncContext<BaseEvaluateFragment> ->
    try {
        // A null fileUri throws into the catch, which dismisses loading and shows a failure toast.
        if (null != OssUploader.uploadFileUnRotate(
                ExpressApplication.instance(),
                data.endpoint,
                data.access_key_id,
                data.signature,
                data.bucket_name,
                data.object_key,
                imageItem.fileUri!!,
                data.date,
                true
            )) {
            // The image is changed in place, so callers holding this EvaluateImage see both keys.
            imageItem.image_object_key = data.object_key
            imageItem.image_url_key = data.object_url
            // Called directly from the lambda, not wrapped in runOnUiThread like the failure
            // paths.
            fragment.toEvaluate(loading)
        } else {
            // With no activity, or one that is finishing, neither the dismiss nor the toast
            // happens.
            fragment.activity?.takeIf {
                !it.isFinishing
            }?.let {
                it.runOnUiThread {
                    loading.dismiss()
                    ToastUtils.userToast(fragment, R.string.failed)
                }
            }
        }
    } catch (e: Exception) {
        fragment.activity?.takeIf {
            !it.isFinishing
        }?.let {
            it.runOnUiThread {
                loading.dismiss()
                ToastUtils.userToast(fragment, R.string.failed)
            }
        }
    }
}
