/*
 * Handles a single file failing during a batch upload: it marks that file as failed and resumes
 * the waiting coroutine with a false result.
 */
package com.velmebex.core.image

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class FailureLambda(
  private val localFileDataList: MutableList<LocalFileData>,
  private val cont: CancellableContinuation<Pair<Boolean, MutableList<OssFileData>>>,
  private val ossInfoList: MutableList<OssFileData>
) : (Int, String?) -> Unit {

  override fun invoke(index: Int, msg: String?) {
    // State 1 flags the file at this index; an out-of-range index throws before the coroutine
    // resumes.
    localFileDataList[index].state = 1
    cont.resume(Pair(false, ossInfoList))
  }
}
