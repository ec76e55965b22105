/*
 * A singleton that configures WebViews and launches code scanning for web pages. injectSetting
 * changes the settings of the WebView it is given and the process-wide CookieManager, builds an
 * extended User-Agent and sends downloads to an external app. The three-argument startCameraScan
 * stores its callback in the static WebScanCodeFragment.dealWithScanResult before opening the
 * scanner, so the scanner can pass its result back through that shared field.
 */
package webview

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import com.velmebex.core.app.ExpressApplication
import com.velmebex.core.persistence.DeviceProfile
import com.velmebex.express.web.WebViewFragment
import com.velmebex.express.web.scan.WebScanCodeFragment
import appinfo.AppInfo
import web.WebMetaData

object WebViewInjector: WebViewHandler {

    /**
     * Only the URL is used. An ACTION_VIEW intent lets the system pick an app for it, and if no
     * app can handle it the exception is printed and the download is dropped.
     */
    private fun openInBrowser(webView: WebView, url: String, userAgent: String, contentDisposition: String, mimetype: String, contentLength: Long) {
        val uri = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        try {
            webView.context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    override fun injectSetting(webView: WebView, webMetaData: WebMetaData) {
        val webSettings = webView.settings

        val cookieManager = CookieManager.getInstance()
        val sdkVersion = Build.VERSION.SDK_INT

        // Third-party cookies are accepted for this WebView only, through the global
        // CookieManager.
        cookieManager.setAcceptThirdPartyCookies(webView, true)
        webSettings.mixedContentMode = 2
        webSettings.allowFileAccess = true

        webSettings.javaScriptEnabled = true

        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        // This later assignment is the one that takes effect, so pages load from the network
        // instead of the cache.
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings.cacheMode

        webSettings.domStorageEnabled = true

        webSettings.databaseEnabled = true

        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.setGeolocationEnabled(true)
        // The app label is read from the package manager. Any failure, including a missing
        // package, falls back to the name App, so building the User-Agent never throws here.
        val appName = try {
            val packageManager = ExpressApplication.instance().packageManager
            // From API 33 the ApplicationInfoFlags overload is used; older versions take the plain
            // int flags overload.
            val applicationInfo = if (sdkVersion >= 33)
                packageManager.getApplicationInfo(
                    ExpressApplication.instance().packageName,
                    PackageManager.ApplicationInfoFlags.of(0)
                )
            else
                packageManager.getApplicationInfo(ExpressApplication.instance().packageName, 0)
            packageManager.getApplicationLabel(applicationInfo).toString()
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            "App"
        } catch (e: UnsupportedOperationException) {
            e.printStackTrace()
            "App"
        } catch (e: Exception) {
            e.printStackTrace()
            "App"
        }

        // Append app and device info to the User-Agent
        webSettings.userAgentString =
                "${webSettings.userAgentString} " +
                        "App/n:${appName};" +
                        "v:${AppInfo.version};" +
                        "os:Android;" +
                        "ov:${Build.VERSION.RELEASE};" +
                        "device:${Build.MODEL};" +
                        "deviceId:${DeviceProfile.getInstance().clientId};"

        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN

        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true

        webSettings.loadsImagesAutomatically = true

        // Pinch zoom and built-in zoom both follow webMetaData.zoomable, while the on-screen zoom
        // buttons are always hidden.
        webSettings.setSupportZoom(webMetaData.zoomable)
        webSettings.builtInZoomControls = webMetaData.zoomable
        webSettings.displayZoomControls = false

        webSettings.pluginState = WebSettings.PluginState.ON

        // Any download the page starts is handed to openInBrowser instead of being handled inside
        // the WebView.
        webView.setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
            openInBrowser(webView, url, userAgent, contentDisposition, mimetype, contentLength)
        }

    }

    override fun startCameraScan(
        webViewFragment: WebViewFragment,
        context: Context
    ) {
        // This calls the interface's empty default body, so this overload starts no scan.
        super.startCameraScan(webViewFragment, context)
    }

    override fun startCameraScan(
        webViewFragment: WebViewFragment,
        context: Context,
        callback: ((String) -> Unit)?
    ) {
        val scanCodeFragment = WebScanCodeFragment()
        // The callback, which may be null, is stored in a static field before the fragment starts,
        // so a later call replaces the callback of an earlier one. The request code marks the scan
        // request when it is started from webViewFragment.
        WebScanCodeFragment.dealWithScanResult = callback
        webViewFragment.startForResult(
            scanCodeFragment,
            WebViewFragment.REQ_CODE_SCAN_CODE
        )
    }
}
