/*
 * Ends one waiting upload as failed: it sets the local file state to 1 and resumes the coroutine
 * with false and the same OSS data.
 */
package com.velmebex.core.image

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class FailureCallback(
    private val localFileData: LocalFileData,
    private val cont: CancellableContinuation<Pair<Boolean, OssFileData>>,
    private val ossInfo: OssFileData,
) : (Int, Int, String?) -> Unit {
    override fun invoke(
        int: Int,
        code: Int,
        msg: String?

    ) {
        localFileData.state = 1
        // The numeric arguments and message are not passed on.
        cont.resume(Pair(false, ossInfo))

    }
}
