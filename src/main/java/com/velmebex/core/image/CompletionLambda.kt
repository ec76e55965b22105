/*
 * Turns a batch upload's completion report into a continuation result: the result is true only
 * when every local file succeeded, paired with the shared OSS info list.
 */
package com.velmebex.core.image

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class CompletionLambda(
  private val cont: CancellableContinuation<Pair<Boolean, MutableList<OssFileData>>>,
  private val localFileDataList: MutableList<LocalFileData>,
  private val ossInfoList: MutableList<OssFileData>
) : (Int, Int, List<String>) -> Unit {

  override fun invoke(successNumber: Int, failNumber: Int, resultList: List<String>) {
    // The count of successes is compared with the total number of local files, so with three files
    // a count of 3 gives true and a count of 2 gives false.
    cont.resume(Pair(successNumber == localFileDataList.size, ossInfoList))
  }
}
