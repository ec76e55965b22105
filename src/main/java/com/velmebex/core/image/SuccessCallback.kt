/*
 * Marks one upload successful: it sets the local file state to 0 and resumes the waiting coroutine
 * with true and the OSS data, ignoring its arguments.
 */
package com.velmebex.core.image

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class SuccessCallback(
    private val localFileData: LocalFileData,
    private val cont: CancellableContinuation<Pair<Boolean, OssFileData>>,
    private val ossInfo: OssFileData,
) : (Int, String?, HashMap<String, Any>?) -> Unit {

    override fun invoke(key: Int, message: String?, data: HashMap<String, Any>?) {

        localFileData.state = 0
        cont.resume(Pair(true, ossInfo))


    }

}
