/*
 * Forwards a scanned string to the page's cameraScanSuccess function, posted to the WebView's
 * thread.
 */
package com.velmebex.express.web

/** 通知 WebView 扫描成功（触发 JS 回调 cameraScanSuccess）。 */
internal class CameraScanSuccessAction(private val fragment: WebViewFragment) : (String) -> Unit {
    override fun invoke(it: String) {
        fragment.webView?.post {
            // 转义后放入 JS 字符串字面量
            val escaped = it.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r")
                .replace("\u2028", "\\u2028").replace("\u2029", "\\u2029")
            // After the escaping above, an input such as a'b reaches JS as
            // cameraScanSuccess('a\'b'), so it stays one string argument.
            fragment.webView?.evaluateJavascript("javascript:cameraScanSuccess('$escaped')") {}
        }
    }
}
