/*
 * Holds optional listeners for a whole task. Each on* call overwrites its stored lambda, and unset
 * fields remain null, so callers must check before invoking them.
 */
package com.lzx.multiple

class TaskCallbacks {
    internal var completion: ((Int, Int, List<String>) -> Unit)? = null
    internal var fail: ((Int, String) -> Unit)? = null
    internal var start: (() -> Unit)? = null

    fun onCompletion(completion: (Int, Int, List<String>) -> Unit) {
        this.completion = completion
    }

    fun onFailure(fail: (Int, String) -> Unit) {
        this.fail = fail
    }

    fun onStart(start: () -> Unit) {
        this.start = start
    }

}
