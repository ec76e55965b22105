package com.velmebex.express.web

/** 通知 WebView 扫描成功（触发 JS 回调 cameraScanSuccess）。 */
internal class CameraScanSuccessAction(private val fragment: WebViewFragment) : (String) -> Unit {
    override fun invoke(it: String) {
        fragment.webView?.post {
            // 转义后放入 JS 字符串字面量
            val escaped = it.replace("\\", "\\\\").replace("'", "\\'")
            fragment.webView?.evaluateJavascript("javascript:cameraScanSuccess('$escaped')") {}
        }
    }
}
