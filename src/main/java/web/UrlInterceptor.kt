package web

import android.content.Context
import android.net.Uri
import android.webkit.WebView

/**
 * 用于拦截url接口
 */
interface UrlInterceptor {

    /**
     * 处理url跳转
     */
    fun interceptUrl(context: Context, uri: Uri, webView: WebView, webMetaData: WebMetaData)

    /**
     * 是否需要拦截，返回true，webview中则不会再继续加载此链接
     */
    fun shouldInterceptUrl(uri: Uri): Boolean

}
