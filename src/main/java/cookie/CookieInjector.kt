package cookie

import android.webkit.WebView

/**
 * Writes the app's session cookies for the in-app browser: once per page view, and again for the
 * address about to load.
 */
interface CookieInjector {
    fun injectCookies(webView: WebView)

    fun injectCookiesWithUrl(webView: WebView, url: String)
}
