/*
 * Uploads one local file to OSS for the upload framework and reports progress through a
 * FileUploadCallback. A path whose LocalFileData is already in state 0 is reported as succeeded
 * without uploading again. Any other path is uploaded on the IO dispatcher inside the lifecycle
 * scope, using the OSS credentials stored on its entry. An HTTP 200 sets the entry's state to 0,
 * so later requests for that path skip the upload.
 */
package com.velmebex.core.image

import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import com.alibaba.sdk.android.oss.ClientException
import com.velmebex.tools.images.OssUploader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import upload.FileUploadCallback
import upload.FileUploadHandler

class FileUploader(
  private val localFileDataList: MutableList<LocalFileData>,
  private val scope: LifecycleCoroutineScope,
  private val context: Context
) : FileUploadHandler {

  override fun uploadFile(path: String, params: HashMap<String, Any>, callback: FileUploadCallback) {
    // Start is reported before the skip check, so a file that was already uploaded still gets a
    // start followed by a success.
    callback.onUploadStart()
    // A file already in state 0 has been uploaded, so it is reported as done right away
    if (localFileDataList.any { it.path == path && it.state == 0 }) {
      callback.onUploadSuccess(path)
      return
    }

    // The upload only begins once the lifecycle has reached at least CREATED, so uploadFile
    // returns before the upload itself runs.
    scope.launchWhenCreated {
      try {
        // Only ClientException is caught below, so a path with no matching entry or with a null
        // ossFileData throws out of the coroutine and no fail callback is made.
        val localFileData = localFileDataList.first { it.path == path }
        val ossFileData = localFileData.ossFileData!!
        // Adding Dispatchers.IO keeps the current job but moves the blocking upload off the
        // scope's dispatcher; the callbacks after it run back on that dispatcher.
        val result = withContext(coroutineContext + Dispatchers.IO) {
          OssUploader.toUploadFile(
            context,
            ossFileData.endpoint,
            ossFileData.access_key_id,
            ossFileData.signature,
            ossFileData.bucket_name,
            ossFileData.object_key,
            path,
            ossFileData.date,
            true
          )
        }
        // No status other than exactly 200 counts as success, so a 204 is reported as a failure
        // with code 204, and a null result is reported as -1.
        if (result != null && result.statusCode == 200) {
          localFileData.state = 0
          callback.onUploadSuccess(path)
        } else {
          callback.onUploadFail(result?.statusCode ?: -1, "upload fail")
        }
      } catch (e: ClientException) {
        callback.onUploadFail(-1, e.message)
      }
    }
  }
}
