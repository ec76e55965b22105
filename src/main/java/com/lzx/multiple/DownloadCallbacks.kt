/*
 * Holds optional listeners for individual downloads. Each on* method stores its lambda in an
 * internal field and replaces any earlier one. A field stays null until its setter is called, so
 * whoever invokes it must check for null first.
 */
package com.lzx.multiple

class DownloadCallbacks {
    internal var fail: ((Int, Int, String) -> Unit)? = null
    internal var progress: ((Int, Int, Int) -> Unit)? = null
    internal var success: ((Int, String, HashMap<String, Any>) -> Unit)? = null
    internal var start: ((Int) -> Unit)? = null

    fun onFailure(fail: (Int, Int, String) -> Unit) {
        this.fail = fail
    }

    fun onProgress(progress: (Int, Int, Int) -> Unit) {
        this.progress = progress
    }

    fun onStart(start: (Int) -> Unit) {
        this.start = start
    }

    fun onSuccess(success: (Int, String, HashMap<String, Any>) -> Unit) {
        this.success = success
    }
}
