package com.velmebex.express.web

import android.webkit.JavascriptInterface
import com.velmebex.express.web.domain.NotifyNativeData
import com.velmebex.express.web.scan.WebScanCodeFragment
import com.google.gson.Gson

/**
 * The app's side of the page bridge, added to the WebView as [WebViewFragment.JS_INTERFACE_NAME].
 * The page calls these on a background thread; each hands its work to the main thread.
 */
class InitJavaScriptInterface(private val fragment: WebViewFragment) {

    private fun onUi(block: () -> Unit) {
        fragment.webView?.post(block)
    }

    @JavascriptInterface
    fun cameraScan() = onUi { fragment.startCameraScan() }

    /** The page has handled a scanned code; scanning goes on. */
    @JavascriptInterface
    fun resumeScan() = WebScanCodeFragment.resume()

    @JavascriptInterface
    fun cancelMessage() = onUi { CancelMessageInterfaceAction(fragment).invoke(fragment.backView) }

    @JavascriptInterface
    fun finishReading() = onUi { FinishReadingInterfaceAction(fragment).invoke(fragment.backView) }

    @JavascriptInterface
    fun takePicture(type: Int) = onUi { fragment.requestCameraImage(type) }

    @JavascriptInterface
    fun cameraBiopsy(token: String, url: String) = onUi { fragment.requestCameraBiopsy(token, url) }

    @JavascriptInterface
    fun downloadImage(url: String) = onUi { fragment.requestDownloadImage(url) }

    @JavascriptInterface
    fun saveImages(json: String) = onUi { fragment.requestDownloadImageNew(json) }

    /** A page event: "close" closes the page, "title" sets the title, "url" opens the address. */
    @JavascriptInterface
    fun notifyNative(json: String) {
        val message = try {
            Gson().fromJson(json, NotifyNativeData::class.java)
        } catch (e: Exception) {
            null
        } ?: return
        onUi {
            when (message.type) {
                "close" -> fragment.backView.performClick()
                "title" -> fragment.view?.findViewById<com.velmebex.widget.titlebar.TitleBar>(R.id.titleBar)?.tvTitle?.text = message.data
                "url" -> fragment.loadUrlOrRunJs(message.data)
            }
        }
    }

    /** Reloads the page (the stock pages after a scan). */
    @JavascriptInterface
    fun fle_reloadPage() = onUi { fragment.webView?.reload() }
}
