/*
 * Wires one upload's outcome: invoking it registers a success handler and a failure handler on the
 * given DownloadCallbacks. Both share the same local file record, continuation and OSS data.
 */
package com.velmebex.core.image

import com.lzx.multiple.DownloadCallbacks
import kotlinx.coroutines.CancellableContinuation

class SingleUploadObserver(
    private val localFileData: LocalFileData,
    private val cont: CancellableContinuation<Pair<Boolean, OssFileData>>,
    private val ossInfo: OssFileData

) : (DownloadCallbacks) -> Unit {

    override fun invoke(singleUploadObserver: DownloadCallbacks) {

        singleUploadObserver.onSuccess(
            SuccessCallback(
                localFileData, cont, ossInfo
            )
        )

        singleUploadObserver.onFailure(
            FailureCallback(
                localFileData, cont, ossInfo
            )
        )
    }
}
