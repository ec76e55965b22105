/*
 * A mutable snapshot of one file's progress, handed to ProgressUploader.
 */
package com.lzx.multiple

class ProgressState {

    companion object {

        const val STATE_IDEA = "IDEA"

        const val STATE_START = "Start"

        const val STATE_PROGRESS = "Progress"

        const val STATE_SUCCESS = "Success"

        const val STATE_FAIL = "Fail"
    }

    /**
     * Holds one of the STATE_ constants and starts at STATE_IDEA.
     */
    var currState = STATE_IDEA
    /**当前进度**/
    var progress = 0
    /**总进度**/
    var totalProgress = 1
    /**任务的url**/
    var url: String? = null
    /**失败的错误码**/
    var errorCode = -1
    /**失败的错误信息**/
    var errMsg: String? = null
    /**表示第几个文件**/
    var index = 0

    /**
     * Starts as an empty map, but the type is nullable, so it may be set to null.
     */
    var otherParams: HashMap<String, Any>? = HashMap()
}
