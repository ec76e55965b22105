/*
 * A mutable summary of a task over several urls: its state constant, counts of successes and
 * failures, and the url list.
 */
package com.lzx.multiple

class TaskState {

    companion object {

        const val STATE_IDEA = "IDEA"

        const val STATE_START = "Start"

        const val STATE_FAIL = "Fail"

        const val STATE_COMPLETION = "Completion"
    }

    /**当前状态,默认是STATE_IDEA**/
    var currState = STATE_IDEA

    /**最近的一个失败的url索引**/
    var catchIndex = 0

    var errMsg: String? = null

    /**
     * The class has no methods, so both counts start at zero and change only by direct assignment.
     */
    var successNum = 0
    var failNum = 0

    var urls: List<String> = ArrayList()

}
