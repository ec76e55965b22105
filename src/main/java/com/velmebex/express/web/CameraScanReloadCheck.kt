/*
 * Callback on a WebView that reloads the page through the JS interface when the fragment's current
 * URL is an inventory route; it reads the fragment's webView, not its argument.
 */
package com.velmebex.express.web

import android.webkit.WebView

/**
 * 如果当前 URL 指向库存相关页面，重新加载页面。
 */
internal class CameraScanReloadCheck(fragment: WebViewFragment, jsInterface: InitJavaScriptInterface) : (WebView) -> Unit {
    private val fragment: WebViewFragment
    private val jsInterface: InitJavaScriptInterface

    init {
        this.jsInterface = jsInterface
        this.fragment = fragment
    }

    override fun invoke(it: WebView) {
        try {
            val url = fragment.webView?.url
            // Matches hash routes, so a URL ending in #/inventoryTask?id=1 triggers a reload,
            // while a null URL or any other route does nothing.
            if (url != null && (url.contains("#/inventoryList") ||
                    url.contains("#/manualInventory") || url.contains("#/inventoryTask"))) {
                jsInterface.fle_reloadPage()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
