/*
 * Handles in-app URLs whose scheme is velmebex and routes each one by its path, with the leading
 * slash dropped. Named paths show session error dialogs or start a re-login, run a two-step
 * liveness check through MegLiveManager, open the photo capture, clear a beneficiary flag in the
 * cached user, build a device fingerprint, or confirm leaving an ID-card screen. Any other path
 * goes to SchemeServiceImpl. Results go back to the page as javascript: URLs posted to the
 * WebView. The liveness flow shares the faceDetector field between interceptUrl and both
 * listeners, and preDetect must finish before startDetect runs.
 */
package com.velmebex.scheme

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.velmebex.core.app.ExpressApplication
import com.velmebex.core.app.fetchCallUrl
import com.velmebex.core.net.OkHttpClientProvider
import com.velmebex.core.net.extensions.awaitFlashResponse
import com.velmebex.core.persistence.DeviceProfile
import com.velmebex.express.biz.speed.DeviceMsg
import com.velmebex.express.flp.api.BiopsyData
import com.velmebex.express.flp.api.WalletCacheApi
import com.velmebex.express.login.service.LoginService
import com.velmebex.express.scheme.SchemeServiceImpl
import com.velmebex.express.session.ReLogin
import com.velmebex.express.session.SessionTimeoutHandler
import com.velmebex.express.user.api.UserCacheService
import com.velmebex.express.utils.DeviceUtils
import com.velmebex.express.utils.QueryBundleParser
import com.velmebex.express.ph.R
import com.velmebex.identity.util.PhotoUploadHelper
import com.velmebex.notification.MessageTokenRegister
import com.google.gson.Gson
import com.megvii.meglive_sdk.manager.MegLiveManager
import dagger.hilt.android.EntryPointAccessors
import app.ids.CacheApiEntryPoint
import app.services.MobileServices
import language.LanguageStore
import com.megvii.meglive_sdk.listener.DetectCallback
import com.megvii.meglive_sdk.listener.PreCallback
import me.yokeyword.fragmentation.SupportActivity
import org.jetbrains.anko.alert
import appinfo.AppInfo
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import web.UrlInterceptor
import web.WebMetaData
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import javax.inject.Inject

/**
 * Hilt supplies only ReLogin through the constructor; both cache services are looked up lazily
 * from the application entry point.
 */
class VelmeBexUserSchemaInterceptor @Inject constructor(
        private val reLogin: ReLogin
) : UrlInterceptor {

    /**
     * Resolved on first use through CacheApiEntryPoint on the application instance, so the
     * application must already exist when a path that touches the user cache runs.
     */
    private val mUserCacheService: UserCacheService by lazy {
        EntryPointAccessors.fromApplication(ExpressApplication.instance(), CacheApiEntryPoint::class.java)
            .userCacheService()
    }
    /**
     * Same lazy lookup as mUserCacheService; only logoutToLogin uses it, to clear the wallet
     * login.
     */
    private val walletCacheApi: WalletCacheApi by lazy {
        EntryPointAccessors.fromApplication(ExpressApplication.instance(), CacheApiEntryPoint::class.java)
            .walletCacheApi()
    }

    /**
     * Set when a cameraBiopsy request arrives and read later by the listener callbacks; it is null
     * until then, so the safe calls on it do nothing before the first request.
     */
    private var faceDetector: MegLiveManager? = null

    /**
     * Any exception thrown while a request is handled synchronously is logged and swallowed by the
     * outer try, so it does not reach the WebView client that called this.
     */
    override fun interceptUrl(context: Context, requestUrl: Uri, webView: WebView, webMetaData: WebMetaData) {
        try {
            // The query is parsed from the still-encoded string and may be null; branches that
            // read it use safe calls, so a missing query leaves those branches doing nothing.
            val query = QueryBundleParser.serialBundle(requestUrl.encodedQuery)
            // The path starts with a slash, so drop(1) turns /errorByCode into errorByCode; a null
            // path matches no case and falls to the else branch.
            when (requestUrl.path?.drop(1)) {
                "errorByCode" -> {
                    val code = query?.getString("code")
                    val errorMessage = query?.getString("errorMessage")
                    // Both code and errorMessage must be non-empty, which also guarantees they are
                    // non-null for the errorMessage!! below; a code not listed here does nothing.
                    if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(errorMessage)) {
                        when (code) {
                            "200042" -> {
                                (context as? SupportActivity)?.run {
                                    // The dialog is built on the activity of the SupportActivity's
                                    // top fragment; if the context is not a SupportActivity or it
                                    // has no top fragment, no dialog appears.
                                    val topFragment =
                                        this.topFragment as? Fragment
                                    topFragment?.requireActivity()?.alert(errorMessage!!) {
                                        negativeButton(R.string.confirm) {
                                            // The only button set on this dialog runs the full
                                            // logout.
                                            logoutToLogin()
                                        }
                                    }?.show()
                                }
                            }
                            "200043" -> {
                                // Passes true as the first argument, whereas code 500102 passes
                                // reLoginWallet = true by name.
                                reLogin.reLogin(true)
                            }
                            "500101" -> {
                                (context as? SupportActivity)?.run {
                                    // Same dialog and logout path as code 200042.
                                    val topFragment =
                                        this.topFragment as? Fragment
                                    topFragment?.requireActivity()?.alert(errorMessage!!) {
                                        negativeButton(R.string.confirm) {
                                            logoutToLogin()
                                        }
                                    }?.show()
                                }
                            }
                            "500102" -> {
                                reLogin.reLogin(reLoginWallet = true)
                            }
                        }
                    }
                }
                "cameraBiopsy" -> {
                    // Both token and url must be present before the liveness SDK is started.
                    val token = query?.getString("token")
                    val url = query?.getString("url")

                    if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(url)) {
                        // Stored in the field so PreDetectListener and DetectListener reach the
                        // same manager.
                        faceDetector = MegLiveManager.getInstance()

                        // 复制模型文件到app files目录中
                        val modelPath = cacheAssetFile(context, "faceidmodel.bin", "model")

                        // Runs with the application context, the current locale's language code
                        // and the copied model path; the outcome arrives in
                        // PreDetectListener.onPreFinish, which starts the detection step.
                        faceDetector?.preDetect(ExpressApplication.instance(),
                                token,
                                LanguageStore.getLocal().language,
                                url,
                                modelPath,
                                PreDetectListener(webView))
                    }
                }
                "takePicture" -> {
                    // Type 0 opens the photo capture with request code 163 and any other non-null
                    // type with 162; a missing type does nothing.
                    val type = query?.getString("type")
                    if (null != type) {
                        (context as? SupportActivity)?.run {
                            val topFragment =
                                this.topFragment as? Fragment
                            topFragment?.let {
                                if (type == "0")
                                    PhotoUploadHelper.toTakePhoto(it, 163)
                                else
                                    PhotoUploadHelper.toTakePhoto(it, 162)
                            }
                        }
                    }
                }
                "beneficiary" -> {
                    // kaUser takes priority: when it exists only that record is changed, otherwise
                    // the common user is. The flag is set on the loaded object, which is then
                    // saved back; if profile is null the object is saved unchanged.
                    if (mUserCacheService.kaUser() != null) {
                        val user = mUserCacheService.kaUser()
                        user?.apply {
                            profile?.beneficiary_enabled = false
                            mUserCacheService.saveKaUser(this)
                        }
                    } else {
                        val user = mUserCacheService.commonUser()
                        user?.apply {
                            profile?.beneficiary_enabled = false
                            mUserCacheService.saveUser(this)
                        }
                    }
                }
                "deviceFingerprint" -> {
                    try {
                        // DeviceProfile's clientId fills deviceNum, imei and androidId alike.
                        // Flags are sent as the strings 1 or 0, and type is 2 on an emulator and 1
                        // otherwise.
                        val mDeviceMsg = DeviceMsg().also {
                            it.deviceNum = DeviceProfile.getInstance().clientId
                            it.imei = DeviceProfile.getInstance().clientId
                            it.androidId = DeviceProfile.getInstance().clientId
                            it.phoneModel = Build.MODEL
                            it.brand = Build.BRAND
                            it.osVersion = Build.VERSION.RELEASE// Android系统版本号
                            it.brightness = DeviceUtils.getSystemBrightness(context).toString()//屏幕亮度
                            it.chargeState = DeviceUtils.electricityStatus(context).toString()//电池状态
                            it.battery = DeviceUtils.electricity(context).toString()//电池剩余百分比
                            it.isLocationGps = if (DeviceUtils.isGpsEnable(context)) "1" else "0"//是否开启GPS定位
                            it.isTelePhony = if (DeviceUtils.phoneIsInUse(context)) "1" else "0"//手机是否处于通话状态
                            it.isBlueTooth = if (DeviceUtils.bluetoothEnable()) "1" else "0"//蓝牙链接状态
                            it.isWifi = if (DeviceUtils.getWlanStatus(context)) "1" else "0"
                            it.appVersion = AppInfo.getVersion()
                            it.appMarket = "google_play"
                            it.type = if (DeviceUtils.isEmulator(ExpressApplication.instance())) "2" else "1"
                            it.root = if (DeviceUtils.isRoot()) "1" else "0"
                        }
                        // The JSON is wrapped in single quotes inside a call to
                        // on_fle_deviceFingerprint_success, so the page receives it as one string
                        // argument.
                        val message = "javascript:on_fle_deviceFingerprint_success('${Gson().toJson(mDeviceMsg)}')"
                        // loadUrl is posted to the WebView's message queue and runs later on the
                        // UI thread, not inside this call.
                        webView.post {
                            postLoadUrl(webView, message)
                        }
                    } catch (e: Exception) {
                        // 异常的时候一定要调用 h5的方法
                        try {
                            // Fallback when reading any device-state field throws: only identity,
                            // build and app fields are sent, through the same success callback, so
                            // the page still gets an answer.
                            val mDeviceMsg = DeviceMsg().also {
                                it.deviceNum = DeviceProfile.getInstance().clientId
                                it.imei = DeviceProfile.getInstance().clientId
                                it.androidId = DeviceProfile.getInstance().clientId
                                it.phoneModel = Build.MODEL
                                it.brand = Build.BRAND
                                it.osVersion = Build.VERSION.RELEASE// Android系统版本号
                                it.appVersion = AppInfo.getVersion()
                                it.appMarket = "google_play"
                            }
                            val message = "javascript:on_fle_deviceFingerprint_success('${Gson().toJson(mDeviceMsg)}')"
                            webView.post {
                                postLoadUrlFingerprint(webView, message)
                            }
                            e.printStackTrace()
                        } catch (e: Exception) {
                            // A failure in the fallback is logged under the okhttp tag, and the
                            // page then receives no callback.
                            Log.e("okhttp", e.toString())
                            e.printStackTrace()
                        }
                    }
                }
                "closeIdCard" -> {//返回操作的拦截处理
                    // This dialog is attached to the activity itself rather than to a top
                    // fragment.
                    val activity = context as? SupportActivity
                    activity?.let {
                        it.alert(R.string.skip_message_three,R.string.web_tips) {
                            // The cancel button has an empty handler, so it only dismisses the
                            // dialog.
                            positiveButton(R.string.web_ssl_cancel) { }
                            negativeButton(R.string.web_ssl_confirm) {
                                // A confirm that comes after the activity has started finishing
                                // sets no result and does not call finish again.
                                if (!activity.isFinishing) {
                                    // The caller receives RESULT_OK with cod_enable set to false.
                                    activity.setResult(Activity.RESULT_OK, Intent().also{
                                        it.putExtra("cod_enable", false)
                                    })
                                    activity.finish()
                                }
                            }
                        }.show()
                    }
                }
                else -> {
                    // Every other path, including a null one, is handed to a new SchemeServiceImpl
                    // built on this context.
                    SchemeServiceImpl(context).process(requestUrl)
                }
            }
        } catch (e: Exception) {
            Log.e("okhttp", e.toString())
            e.printStackTrace()
        }
    }

    /**
     * post 执行 loadUrl方法
     */
    private fun postLoadUrl(webView: WebView, methodImg: String) {
        // Called from inside webView.post, so loadUrl runs on the UI thread.
        webView.loadUrl(methodImg)
    }

    /**
     * post 执行 loadUrl方法
     */
    private fun postLoadUrlFingerprint(webView: WebView, methodImg: String) {
        // Same body as postLoadUrl; only the fingerprint fallback uses it.
        webView.loadUrl(methodImg)
    }

    override fun shouldInterceptUrl(uri: Uri): Boolean {
        return "velmebex".equals(uri.scheme, true)
    }

    /**
     * 将assets中的资源文件拷贝到app files目录中
     *
     * @param assetsFileName 文件名。如果在assets的子目录中，需包含路径
     * @param savePath       保存到app files目录下的子路径
     * @return 文件保存的绝对路径
     */
    private fun cacheAssetFile(context: Context, assetsFileName: String, savePath: String): String? {
        // The folder is a subfolder named by savePath inside the app-specific external files
        // folder megvii, so the model ends up at megvii/model/faceidmodel.bin.
        val saveFileFolder = File(context.getExternalFilesDir("megvii"), savePath)
        // Returns null when the folder is missing and cannot be created.
        if (!saveFileFolder.exists() && !saveFileFolder.mkdirs()) {
            return null
        }
        val saveFile = File(saveFileFolder, assetsFileName)
        var os: FileOutputStream? = null
        var `is`: InputStream? = null
        try {
            // The target file is overwritten on each call, so every biopsy request copies the
            // whole asset again.
            os = FileOutputStream(saveFile)
            `is` = context.assets.open(assetsFileName)
            var len: Int
            val buf = ByteArray(1024)
            // Copies in 1024-byte chunks; read returns -1 at the end of the stream, and len holds
            // each chunk's byte count, which can be below 1024 for the last chunk.
            while ((`is`.read(buf).also { len = it }) != -1) {
                os.write(buf, 0, len)
            }
            // The finally block still runs after this return and closes both streams.
            return saveFile.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                os?.close()
                `is`?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Reached only when opening or copying threw.
        return null
    }

    /**
     * An inner class, so it can use faceDetector of the enclosing interceptor.
     */
    inner class PreDetectListener(private val webView: WebView) : PreCallback {
        override fun onPreFinish(data: String?, code: Int, message: String?) {
            // Code 1000 moves on to the detection step with vertical detection type 0; any other
            // code sends message to the page through on_fle_walletBiopsy_error.
            if (code == 1000) {
                faceDetector?.setVerticalDetectionType(0)
                faceDetector?.startDetect(DetectListener(webView))
            } else {
                val methodImg = "javascript:on_fle_walletBiopsy_error('$message')"
                webView.post {
                    postLoadUrlLater(this, methodImg)
                }
            }
        }

        /**
         * Nothing is done when pre-detection starts.
         */
        override fun onPreStart() {
        }

        /**
         * Reads the WebView from the listener that is passed in, which is the same instance that
         * posted the call.
         */
        private fun postLoadUrlLater(preDetectListener: PreDetectListener, methodImg: String) {
            preDetectListener.webView.loadUrl(methodImg)
        }
    }

    inner class DetectListener(private val webView: WebView) : DetectCallback {
        override fun onDetectFinish(biopsyToken: String?, code: Int, message: String?, biopsyImage: String?) {
            if (code == 1000) {
                // On code 1000, biopsyToken and biopsyImage are unwrapped with !! and sent as one
                // JSON string to on_fle_walletBiopsy_success.
                val mBiopsyData = Gson().toJson(BiopsyData(biopsyToken!!, biopsyImage!!))
                val methodBiopsy = "javascript:on_fle_walletBiopsy_success('$mBiopsyData')"
                webView.post {
                    postBiopsyUrl(this, methodBiopsy)
                }
            } else {
                val methodImg = "javascript:on_fle_walletBiopsy_error('$message')"
                webView.post {
                    postBiopsyErrorUrl(this, methodImg)
                }
            }
        }

        /**
         * Runs inside webView.post, so the success script loads on the UI thread.
         */
        private fun postBiopsyUrl(detectListener: DetectListener, methodBiopsy: String) {
            detectListener.webView.loadUrl(methodBiopsy)
        }

        /**
         * Delivers the error script the same way as the success path, only to
         * on_fle_walletBiopsy_error.
         */
        private fun postBiopsyErrorUrl(detectListener: DetectListener, methodImg: String) {
            detectListener.webView.loadUrl(methodImg)
        }
    }
    /**
     * Logs out on the server, clears local session data and restarts at the login screen; it acts
     * on the application's current top activity, not on the context the URL came with.
     */
    private fun logoutToLogin(){
        (ExpressApplication.instance().mTopActivity as? SupportActivity)?.let {
            // Without a top fragment nothing happens.
            val fragment = it.topFragment ?: return@let
            // When the top fragment is an instance of the class named here, the method returns
            // without logging out; Class.forName throws if no class has that name.
            val topFragmentClass  = Class.forName("com.beldalio.express.launcher.index.AppIndexFragment")
            if(topFragmentClass.isInstance(fragment)){
                return@logoutToLogin
            }
            // launchWhenCreated ties the block to the activity's lifecycle and suspends it until
            // the activity is at least CREATED.
            it.lifecycleScope.launchWhenCreated {
                // Registers an empty token with the server; the second argument is 1 when Google
                // Play services are available and 2 otherwise.
                MessageTokenRegister.sendRegistrationToServer("", if(MobileServices.isGmsAvailable()) 1 else 2)
                // A new Retrofit instance is built for each logout, on the shared OkHttp client
                // and the base URL from fetchCallUrl.
                val logout = Retrofit.Builder()
                    .client(OkHttpClientProvider.getClientInstance())
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(fetchCallUrl())
                    .build()
                    .create(LoginService::class.java)
                    .loginOut()
                // Local data is cleared only after this suspending call returns; if it throws, the
                // coroutine ends and the clearing and restart below do not run.
                logout.awaitFlashResponse()
                //清除用户信息
                SessionTimeoutHandler.clearData()
                walletCacheApi.clearWalletLogin()
                mUserCacheService.cleanUser()
                // makeRestartActivityTask clears the current task and starts LoginActivity as its
                // root, and the fragment to show is passed by class name.
                val intent = Intent.makeRestartActivityTask(ComponentName(it, "com.beldalio.express.launcher.index.LoginActivity"))
                intent.putExtra("fragment_class_name", "com.beldalio.express.launcher.index.AppIndexFragment")
                it.startActivity(intent)
            }
        }

    }
}
