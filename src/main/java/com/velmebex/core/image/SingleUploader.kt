/*
 * Sends one file to OSS as a FileUploadHandler, using the endpoint, key, signature, bucket, object
 * key and date held in its OssFileData. Each uploadFile call starts a coroutine in the lifecycle
 * scope and reports the start. It runs OssUploader on the IO dispatcher, then maps the status code
 * to the success or failure callback.
 */
package com.velmebex.core.image

import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import com.alibaba.sdk.android.oss.ClientException
import com.velmebex.tools.images.OssUploader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import upload.FileUploadHandler
import upload.FileUploadCallback

class SingleUploader(
    private val scope: LifecycleCoroutineScope,
    private val context: Context,
    private val ossInfo: OssFileData
) : FileUploadHandler {

    override fun uploadFile(
        path: String,
        params: HashMap<String, Any>,
        callback: FileUploadCallback
    ) {

        // launchWhenCreated holds the body until the lifecycle reaches at least CREATED, so start
        // may be reported later than the call.
        scope.launchWhenCreated {
            callback.onUploadStart()
            try {
                val result = withContext(coroutineContext + Dispatchers.IO) {
                    OssUploader.toUploadFile(
                        context,
                        ossInfo.endpoint,
                        ossInfo.access_key_id,
                        ossInfo.signature,
                        ossInfo.bucket_name,
                        ossInfo.object_key,
                        path,
                        ossInfo.date,
                        true,
                    )
                }
                // Only status 200 counts as success. A null result is reported with code -1.
                if (result?.statusCode == 200) {
                    callback.onUploadSuccess(path)

                } else {
                    callback.onUploadFail(
                        result?.statusCode ?: -1,
                        "upload fail"
                    )

                }
            } catch (clientException: ClientException) {
                callback.onUploadFail(
                    -1,
                    clientException.message
                )

            }



        }
    }


}
