/*
 * Sets how a WebView is configured and how it starts code scanning. injectSetting is required,
 * while both startCameraScan overloads do nothing by default.
 */
package webview

import android.content.Context
import android.webkit.WebView
import com.velmebex.express.web.WebViewFragment
import web.WebMetaData

interface WebViewHandler {

    fun injectSetting(
        webView: WebView,
        webMetaData: WebMetaData,
    )

    fun startCameraScan(
        webViewFragment: WebViewFragment,
        context: Context
    ) {

    }

    fun startCameraScan(
        webViewFragment: WebViewFragment,
        context: Context,
        callback: ((String) -> Unit)?
    ) {

    }
}
