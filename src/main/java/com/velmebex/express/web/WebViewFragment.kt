package com.velmebex.express.web

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.JsResult
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.velmebex.core.fragment.TitledFragment
import com.velmebex.express.web.image.ImageDownloader
import com.velmebex.express.web.image.WebImageData
import com.velmebex.express.web.scan.WebScanCodeFragment
import com.velmebex.widget.titlebar.TitleBar
import com.google.gson.Gson
import config.WebConfig
import cookie.CookieInjector
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import permissions.dispatcher.GrantableRequest
import web.UrlInterceptor
import web.WebMetaData
import webview.WebViewInjector

internal val cameraBiopsyPermissions = arrayOf(Manifest.permission.CAMERA)
internal val cameraImgPermissions = arrayOf(Manifest.permission.CAMERA)
internal val downloadImagePermissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
internal val downloadImageNewPermissions =
    if (Build.VERSION.SDK_INT >= 33) arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
    else arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)

/**
 * The in-app browser: a page of the app's web hosts in a WebView under a title bar. The page gets
 * the app's settings and cookies first; links in the app's own scheme go to the app's interceptor,
 * other http(s) links load in place, and any other scheme opens outside. The page talks back to
 * the app through [InitJavaScriptInterface].
 */
class WebViewFragment : TitledFragment(), WebCommandHandler {

    companion object {
        const val REQ_CODE_SCAN_CODE = 281
        const val JS_INTERFACE_NAME = "AppNative"
        const val WEB_CONFIG_KEY = "config.WebConfig"
    }

    /** The address to open; set before the fragment starts, or given as the WEB_PARAM_URL argument. */
    @set:JvmName("assignUrl")
    var url: String = ""

    fun setUrl(url: String) {
        this.url = url
    }

    private var titleText: String = ""

    fun setTitleText(text: String) {
        titleText = text
        view?.findViewById<TitleBar>(R.id.titleBar)?.tvTitle?.text = text
    }

    /** Whether the title bar shows its back button (the radar tab has none). */
    fun setWithTitleBack(withBack: Boolean) {
        webMetaData.withTitleBack = withBack
    }
    private var cancelMessage: Pair<String, () -> Unit>? = null
    private var finishReading: Triple<String, String, () -> Unit>? = null

    /** A terms page: a button with [text] that runs [action] (the user disagrees). */
    fun cancelMessageInterface(text: String, action: () -> Unit) {
        cancelMessage = text to action
    }

    /**
     * A terms page: a button that shows [readText] until the page is scrolled to its end, then
     * [agreeText], and runs [action] when pressed then.
     */
    fun finishReadingInterface(readText: String, agreeText: String, action: () -> Unit) {
        finishReading = Triple(readText, agreeText, action)
    }

    var webView: WebView? = null
        private set
    lateinit var backView: View
        private set
    val webMetaData = WebMetaData()

    private val webConfig: WebConfig by lazy { loadWebConfig() }
    private var jsInterface: InitJavaScriptInterface? = null
    private val pendingRequests = HashMap<Int, GrantableRequest>()

    override fun getLayoutRes(): Int = R.layout.web_view_fragment

    /**
     * The app's web config, named by the manifest meta-data [WEB_CONFIG_KEY] (as ExpressApplication
     * loads its own config); without one, pages load with no app links and no cookies.
     */
    private fun loadWebConfig(): WebConfig {
        val app = requireContext().applicationContext
        @Suppress("DEPRECATION")
        val name = app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA)
            .metaData?.getString(WEB_CONFIG_KEY)
        if (name != null) return Class.forName(name).getDeclaredConstructor().newInstance() as WebConfig
        return object : WebConfig {
            override fun schemaIntercepter(): UrlInterceptor = object : UrlInterceptor {
                override fun interceptUrl(context: Context, uri: Uri, webView: WebView, webMetaData: WebMetaData) {}
                override fun shouldInterceptUrl(uri: Uri): Boolean = false
            }

            override fun cookieInjector(): CookieInjector = object : CookieInjector {
                override fun injectCookies(webView: WebView) {}
                override fun injectCookiesWithUrl(webView: WebView, url: String) {}
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        val args = arguments
        if (url.isEmpty()) url = args?.getString(FlashWebActivity.WEB_PARAM_URL) ?: ""
        if (titleText.isEmpty()) titleText = args?.getString(FlashWebActivity.WEB_PARAM_TITLETEXT) ?: ""
        webMetaData.titleText = titleText
        val root = requireView()
        val titleBar = root.findViewById<TitleBar>(R.id.titleBar)
        titleBar.tvTitle.text = titleText
        backView = titleBar.back
        backView.visibility = if (webMetaData.withTitleBack) View.VISIBLE else View.GONE
        backView.setOnClickListener { lifecycleScope.launch { handleBackPress() } }
        val rightText = args?.getString(FlashWebActivity.TITLE_RIGHT_TEXT)
        val rightUrl = args?.getString(FlashWebActivity.TITLE_RIGHT_TEXT_URL)
        if (!rightText.isNullOrEmpty()) {
            titleBar.tvRight.text = rightText
            titleBar.tvRight.visibility = View.VISIBLE
            titleBar.tvRight.setOnClickListener {
                if (!rightUrl.isNullOrEmpty()) start(flashWebFragment { setUrl(rightUrl); titleText = rightText })
            }
        }
        val progress = root.findViewById<ProgressBar>(R.id.webProgress)
        val web = root.findViewById<WebView>(R.id.webView)
        webView = web
        WebViewInjector.injectSetting(web, webMetaData)
        jsInterface = InitJavaScriptInterface(this).also { web.addJavascriptInterface(it, JS_INTERFACE_NAME) }
        web.webViewClient = PageClient()
        web.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                progress.progress = newProgress
                progress.visibility = if (newProgress >= 100) View.GONE else View.VISIBLE
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                if (titleText.isEmpty() && !title.isNullOrEmpty() && !title.startsWith("http")) titleBar.tvTitle.text = title
            }

            override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
                showDialog(message, JsConfirmDialogBuilder(result))
                return true
            }

            override fun onJsConfirm(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
                showDialog(message, JsAlertDialogBuilder(result))
                return true
            }
        }
        showTermsButtons(root, web as ScrollWebView)
        webConfig.cookieInjector().injectCookies(web)
        loadUrlOrRunJs(url)
    }

    private fun showTermsButtons(root: View, web: ScrollWebView) {
        val cancel = cancelMessage
        val finish = finishReading
        if (cancel == null && finish == null) return
        root.findViewById<View>(R.id.termsBar).visibility = View.VISIBLE
        root.findViewById<Button>(R.id.termsCancel).apply {
            visibility = if (cancel != null) View.VISIBLE else View.GONE
            text = cancel?.first
            setOnClickListener { cancel?.second?.invoke() }
        }
        val agree = root.findViewById<Button>(R.id.termsAgree)
        if (finish == null) {
            agree.visibility = View.GONE
            return
        }
        agree.text = finish.first
        agree.isEnabled = false
        agree.setOnClickListener { finish.third() }
        web.setOnScrollChangeListener(object : ScrollWebView.OnScrollChangedListener {
            override fun onPageTop(l: Int, t: Int, oldX: Int, oldY: Int) {}
            override fun onScrollChanged(dx: Int, dy: Int, oldX: Int, oldY: Int) {}
            override fun onPageEnd(l: Int, t: Int, oldX: Int, oldY: Int) {
                agree.text = finish.second
                agree.isEnabled = true
            }
        })
    }

    private fun showDialog(message: String?, buttons: (AlertDialog.Builder) -> Unit) {
        val builder = AlertDialog.Builder(requireContext()).setMessage(message).setCancelable(false)
        buttons(builder)
        builder.show()
    }

    /** Loads a page (after writing its cookies), or runs a "javascript:" line in the current page. */
    override fun loadUrlOrRunJs(urlOrJs: String) {
        val web = webView ?: return
        if (urlOrJs.startsWith("javascript:")) {
            web.evaluateJavascript(urlOrJs.removePrefix("javascript:"), null)
        } else if (urlOrJs.isNotEmpty()) {
            webConfig.cookieInjector().injectCookiesWithUrl(web, urlOrJs)
            web.loadUrl(urlOrJs)
        }
    }

    private inner class PageClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
            overrideUrl(view, request.url)

        @Deprecated("Deprecated in Java")
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean =
            overrideUrl(view, Uri.parse(url))

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            webConfig.cookieInjector().injectCookiesWithUrl(view, url)
        }

        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            showDialog(getString(R.string.web_ssl_error), SslErrorDialogBuilder(handler))
        }
    }

    /** True when the app handles the address itself instead of the WebView loading it. */
    internal fun overrideUrl(view: WebView, uri: Uri): Boolean {
        val interceptor = webConfig.schemaIntercepter()
        if (interceptor.shouldInterceptUrl(uri)) {
            interceptor.interceptUrl(_mActivity, uri, view, webMetaData)
            return true
        }
        val scheme = uri.scheme?.lowercase()
        if (scheme == "http" || scheme == "https") {
            if (webMetaData.overrideInNewPage) {
                start(flashWebFragment { setUrl(uri.toString()) })
                return true
            }
            return false
        }
        try {
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return true
    }

    /** Whether the page takes the back press itself (its fle_onBackPressed hook answers true). */
    internal suspend fun w(): Boolean {
        val web = webView ?: return false
        return withTimeoutOrNull(500) {
            suspendCancellableCoroutine<Boolean> { continuation ->
                web.evaluateJavascript(
                    "(function(){return !!(window.fle_onBackPressed && window.fle_onBackPressed());})()",
                    BooleanEvalCallback<Boolean>(continuation)
                )
            }
        } ?: false
    }

    /** Whether this page may still close itself. */
    internal fun y(): Boolean = isAdded && !_mActivity.isFinishing

    override fun onBackPressedSupport(): Boolean {
        lifecycleScope.launch { handleBackPress() }
        return true
    }

    /** Runs the request at once when its permissions are held, else asks for them first. */
    private fun runWithPermissions(requestCode: Int, permissions: Array<String>, request: GrantableRequest) {
        val granted = permissions.all { ContextCompat.checkSelfPermission(requireContext(), it) == PackageManager.PERMISSION_GRANTED }
        if (granted) {
            request.grant()
        } else {
            pendingRequests[requestCode] = request
            request.proceed()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        val request = pendingRequests.remove(requestCode) ?: return
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) request.grant() else request.cancel()
    }

    fun requestCameraBiopsy(token: String, url: String) =
        runWithPermissions(0, cameraBiopsyPermissions, CameraBiopsyPermissionRequest(this, token, url))

    fun requestCameraImage(type: Int) = runWithPermissions(2, cameraImgPermissions, CameraImagePermissionRequest(this, type))

    fun requestDownloadImage(imageUrl: String) =
        runWithPermissions(3, downloadImagePermissions, ImageDownloadPermissionRequest(this, imageUrl))

    fun requestDownloadImageNew(imageJson: String) =
        runWithPermissions(4, downloadImageNewPermissions, NewImageDownloadPermissionRequest(this, imageJson))

    fun onCameraPermissionDenied() {
        Toast.makeText(_mActivity, R.string.web_camera_permission_denied, Toast.LENGTH_SHORT).show()
    }

    /** Face check: handed to the app's interceptor, which runs the liveness check and answers the page. */
    fun cameraBiopsyPermission(token: String, url: String) {
        val web = webView ?: return
        val uri = Uri.Builder().scheme("velmebex").authority("fe").path("cameraBiopsy")
            .appendQueryParameter("token", token).appendQueryParameter("url", url).build()
        overrideUrl(web, uri)
    }

    /** Photo: handed to the app's interceptor (type 0 and others pick the camera request). */
    fun cameraImgPermission(type: Int) {
        val web = webView ?: return
        overrideUrl(web, Uri.parse("velmebex://fe/takePicture?type=$type"))
    }

    fun downloadImage(imageUrl: String) {
        ImageDownloader().downloadUrl(_mActivity, imageUrl)
    }

    /** The page's image list: the image at its index is saved. */
    fun downloadImageNew(imageJson: String) {
        val data = try {
            Gson().fromJson(imageJson, WebImageData::class.java)
        } catch (e: Exception) {
            null
        }
        val imageUrl = data?.imageArr?.getOrNull(data.index) ?: imageJson
        ImageDownloader().downloadUrl(_mActivity, imageUrl)
    }

    /** Opens the code scanner; each code read goes back to the page's cameraScanSuccess. */
    fun startCameraScan() {
        WebViewInjector.startCameraScan(this, _mActivity, CameraScanSuccessAction(this))
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        if (requestCode == REQ_CODE_SCAN_CODE) {
            WebScanCodeFragment.dealWithScanResult = null
            val web = webView ?: return
            val js = jsInterface ?: return
            CameraScanReloadCheck(this, js).invoke(web)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if ((requestCode == 162 || requestCode == 163) && resultCode == Activity.RESULT_OK) {
            val picture = data?.data?.toString() ?: return
            loadUrlOrRunJs("javascript:on_fle_takePicture_success('$picture')")
        }
    }

    override fun onDestroyView() {
        webView?.destroy()
        webView = null
        super.onDestroyView()
    }
}
