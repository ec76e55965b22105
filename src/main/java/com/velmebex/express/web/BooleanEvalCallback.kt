package com.velmebex.express.web

import android.webkit.ValueCallback
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * JavaScript Boolean 求值回调的简单包装类。
 *
 * 将字符串结果 "true" / "false" 转换为 Kotlin 的 Boolean。
 */
internal class BooleanEvalCallback<T>(private val continuation: CancellableContinuation<Boolean>) : ValueCallback<String> {
    fun resumeWithBoolean(s: String?) {
        continuation.resume(s == "true")
    }

    override fun onReceiveValue(value: String?) {
        resumeWithBoolean(value)
    }
}
