/*
 * Registers a completion handler and a failure handler on a batch upload's TaskCallbacks. Both
 * handlers share one continuation and the same lists, so whichever fires resumes the waiting
 * coroutine with the result.
 */
package com.velmebex.core.image

import com.lzx.multiple.TaskCallbacks
import kotlinx.coroutines.CancellableContinuation

class MultipleUploadObserverLambda(
  private val cont: CancellableContinuation<Pair<Boolean, MutableList<OssFileData>>>,
  private val localFileDataList: MutableList<LocalFileData>,
  private val ossInfoList: MutableList<OssFileData>
) : (TaskCallbacks) -> Unit {

  override fun invoke(observer: TaskCallbacks) {
    // Completion resumes with true only when the number of successes matches the number of local
    // files.
    observer.onCompletion(CompletionLambda(cont, localFileDataList, ossInfoList))
    // Failure marks the file at the failing index with state 1 and resumes with false.
    observer.onFailure(FailureLambda(localFileDataList, cont, ossInfoList))
  }
}
