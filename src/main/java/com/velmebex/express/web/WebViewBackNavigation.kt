package com.velmebex.express.web

/**
 * 处理返回操作时的逻辑分支（w() 返回 true 时不做处理）：
 *   - 如果 WebView 可以后退 → 执行 WebView.goBack()
 *   - 如果不能后退但有前置 Fragment → y() 为 true 时 pop 回上一个 Fragment
 *   - 如果都不能 → y() 为 true 时结束当前 Activity
 *
 * 特殊页面（如 /examination-list、/cvrecommend-detail）会调用 JS 方法 returnStoredShow()。
 * 特殊页面（如 /pdf-signature-loapoa）会直接结束 Activity。
 */
internal suspend fun WebViewFragment.handleBackPress() {
    if (webView == null) {
        return
    }
    if (w()) {
        // w() 返回 true 时不处理返回
    } else if (webView != null && webView!!.canGoBack()) {
        // WebView 内部可后退的特殊页面：需要 JS 处理
        if (webView?.url != null && webView?.url?.contains("/examination-list") == true) {
            webView?.evaluateJavascript("javascript:returnStoredShow()", null)
        } else if (webView?.url != null && webView?.url?.contains("/cvrecommend-detail") == true) {
            webView?.evaluateJavascript("javascript:returnStoredShow()", null)
        } else if (webView != null && webView?.url != null && webView?.url?.contains("/pdf-signature-loapoa") == true) {
            requireActivity().finish()
        } else {
            webView?.goBack()
        }
    } else if (preFragment != null) {
        // 有前置 Fragment → pop
        if (y()) {
            pop()
        }
    } else if (y()) {
        requireActivity().finish()
    }
}
