/*
 * Sets up the app's process-wide services at startup and gives the core framework its host URLs,
 * environment and response handlers. config initializes storage, copies a bundled asset to the
 * cache directory in the background, and registers interceptors that add session, device, language
 * and User-Agent headers and rewrite caching for resource-configuration responses. The
 * interceptors and the URL lookup read the same cached user state at call time, so whichever user
 * is cached decides the session header and the host type. Each return to the foreground schedules
 * a delayed re-login call and resyncs resources and locale.
 */
package com.velmebex.express.core

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.webkit.WebView
import androidx.core.content.ContextCompat
import app.ids.CacheApiEntryPoint
import app.ids.CheckErrorHandlerEntryPoint
import app.ids.LoginOutHandlerEntryPoint
import app.ids.PinTimeOutHandlerEntryPoint
import app.ids.ReLoginEntryPoint
import app.ids.ResourceEntryPoint
import app.ids.ServiceAddressHandlerEntryPoint
import app.ids.SessionHandlerEntryPoint
import app.sync.Syncable
import appinfo.AppInfo
import com.velmebex.core.app.AppConfigInterface as AppConfig
import com.velmebex.core.app.AppConfigurator
import com.velmebex.core.app.BuildEnvType
import com.velmebex.core.app.ExpressApplication
import com.velmebex.core.download.ApkDownloadTask
import com.velmebex.core.net.ResponseHandler
import com.velmebex.core.persistence.DeviceProfile
import com.velmebex.express.user.api.UserCacheService
import com.velmebex.notification.Foreground
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.tencent.mmkv.MMKV
import dagger.hilt.android.EntryPointAccessors
import express.login.callback.FlashMoneyCallback
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit
import language.LanguageStore
import locale.LocaleUtils as LocaleConverter
import me.yokeyword.fragmentation.Fragmentation
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor
import org.jetbrains.anko.doAsync

class AppConfigImp : AppConfig {
  /**
   * Each collaborator below comes from a Hilt entry point on first access, so
   * ExpressApplication.instance() must be set by then; lazy's default synchronized mode resolves
   * it once even if first touched from an OkHttp thread.
   */
  private val mReLogin: FlashMoneyCallback by lazy {
    EntryPointAccessors.fromApplication(ExpressApplication.instance(), ReLoginEntryPoint::class.java).reLogin()
  }
  private val sessionHandler: ResponseHandler by lazy {
    EntryPointAccessors.fromApplication(ExpressApplication.instance(), SessionHandlerEntryPoint::class.java).sessionHandler()
  }
  private val checkErrorHandler: ResponseHandler by lazy {
    EntryPointAccessors.fromApplication(ExpressApplication.instance(), CheckErrorHandlerEntryPoint::class.java).checkErrorHandler()
  }
  private val loginOutHandler: ResponseHandler by lazy {
    EntryPointAccessors.fromApplication(ExpressApplication.instance(), LoginOutHandlerEntryPoint::class.java).loginOutHandler()
  }
  private val pinTimeOutHandler: ResponseHandler by lazy {
    EntryPointAccessors.fromApplication(ExpressApplication.instance(), PinTimeOutHandlerEntryPoint::class.java).pinTimeOutHandler()
  }
  private val serviceAddressHandler: ResponseHandler by lazy {
    EntryPointAccessors.fromApplication(ExpressApplication.instance(), ServiceAddressHandlerEntryPoint::class.java).serviceAddressHandler()
  }
  /**
   * Read by the header interceptor on every request and by getAppHostUrl, so its cached users
   * drive both the session headers and the common-to-ka host switch.
   */
  private val userCacheService: UserCacheService by lazy {
    EntryPointAccessors.fromApplication(ExpressApplication.instance(), CacheApiEntryPoint::class.java).userCacheService()
  }
  private val resource: Syncable by lazy {
    EntryPointAccessors.fromApplication(ExpressApplication.instance(), ResourceEntryPoint::class.java).resource
  }

  //只有第一次回到前台时传 true
  private var boolNetMoney : Boolean = true

  /**
   * Returns true when the permission is granted; otherwise it restarts the task at the named login
   * activity with the index fragment and finishes the caller, so a false result means the caller
   * is already closing.
   */
  private fun checkPer(activity: Activity, permission: String): Boolean {
    return if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
      val intent = Intent.makeRestartActivityTask(
        ComponentName(activity, Class.forName("com.beldalio.express.launcher.index.LoginActivity"))
      )
      intent.putExtra("fragment_class_name", "com.beldalio.express.launcher.index.AppIndexFragment")
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      activity.startActivity(intent)
      activity.finish()
      false
    } else {
      true
    }
  }

  /**
   * Only Develop logs full bodies and enables WebView debugging, and only Online turns on
   * Crashlytics collection.
   */
  @SuppressLint("MissingPermission")
  override fun config(app: Application) {
    MMKV.initialize(app)
    Foreground.init(app)

    // Copies assets/th.txt into cacheDir under the same name off the main thread, overwriting the
    // old copy; nothing here waits for it, so the copy may still be missing or partial when config
    // returns.
    doAsync {
      app.assets.open("th.txt").use { input ->
        val output = FileOutputStream(File(app.cacheDir.toString() + File.separator + "th.txt"))
        val buffer = ByteArray(1024)
        var read = 0
        // read holds the byte count of the last chunk, up to 1024, and only that many are written,
        // so a short final chunk isn't padded; -1 ends the loop.
        while (input.read(buffer).also { read = it } != -1) {
          output.write(buffer, 0, read)
        }
        output.flush()
        output.close()
      }
    }

    val logging = HttpLoggingInterceptor()
    val gzip = GzipRequestInterceptor()
    val envType = getEnvType()
    logging.level =
      if (envType == BuildEnvType.Develop) {
        HttpLoggingInterceptor.Level.BODY
      } else {
        HttpLoggingInterceptor.Level.NONE
      }
    AppInfo.init(app)
    AppConfigurator.init(app)
      .withApiHost(getAppHostUrl())
      .withLoaderDelayed(1000L)
      .withInterceptor(gzip)
      .withNetworkInterceptor(Interceptor { chain: Interceptor.Chain ->
        val request = chain.request()
        // As a network interceptor this sees the server response before OkHttp's cache stores it,
        // so the rewritten Cache-Control decides what gets cached.
        val originalResponse = chain.proceed(request)
        val cacheControl = getCacheControl(request)
        if (cacheControl != CacheControl.FORCE_NETWORK) {
          originalResponse.newBuilder()
            .removeHeader("pragma")
            .header("Cache-Control", cacheControl.toString())
            .build()
        } else {
          originalResponse
        }
      })
      .withInterceptor(Interceptor { chain: Interceptor.Chain ->
        val cachedUser = userCacheService.commonUser()
        // Both users are read on each request; a common user with a non-empty session id wins over
        // a KA user, and with neither only the device, language and User-Agent headers are added.
        val cachedKaUser = userCacheService.kaUser()
        val request: Request
        if (cachedUser != null && !TextUtils.isEmpty(cachedUser.sessionid)) {
          // User-Agent is replaced rather than appended; e.g. app version 3.2.0 on Android 13
          // gives name:APP_3.2.0;os:Android_13;device:<model>;language:<tag>.
          request = chain.request().newBuilder()
            .addHeader("X-FLE-SESSION-ID", cachedUser.sessionid)
            .addHeader("Accept-Language", LocaleConverter.localeToBcp47Language(LanguageStore.getLocal()))
            .addHeader("X-DEVICE-ID", DeviceProfile.getInstance().clientId)
            .removeHeader("User-Agent")//添加真正的头部
            .addHeader("User-Agent", "name:APP_" + AppInfo.getVersion() + ";os:Android_" + Build.VERSION.RELEASE + ";device:" + Build.MODEL + ";language:" + LocaleConverter.localeToBcp47Language(LanguageStore.getLocal()))
            .build()
        } else if (cachedKaUser != null && !TextUtils.isEmpty(cachedKaUser.sessionid)) {
          request = chain.request().newBuilder()
            .addHeader("X-KA-SESSION-ID", cachedKaUser.sessionid)
            .addHeader("X-DEVICE-ID", DeviceProfile.getInstance().clientId)
            .addHeader("Accept-Language", LocaleConverter.localeToBcp47Language(LanguageStore.getLocal()))
            .removeHeader("User-Agent")//添加真正的头部
            .addHeader("User-Agent", "name:APP_" + AppInfo.getVersion() + ";os:Android_" + Build.VERSION.RELEASE + ";device:" + Build.MODEL + ";language:" + LocaleConverter.localeToBcp47Language(LanguageStore.getLocal()))
            .build()
        } else {
          request = chain.request().newBuilder()
            .addHeader("X-DEVICE-ID", DeviceProfile.getInstance().clientId)
            .addHeader("Accept-Language", LocaleConverter.localeToBcp47Language(LanguageStore.getLocal()))
            .removeHeader("User-Agent")//添加真正的头部
            .addHeader("User-Agent", "name:APP_" + AppInfo.getVersion() + ";os:Android_" + Build.VERSION.RELEASE + ";device:" + Build.MODEL + ";language:" + LocaleConverter.localeToBcp47Language(LanguageStore.getLocal()))
            .build()
        }
        // Only the rebuilt copy with the added headers goes down the chain.
        chain.proceed(request)
      })
      .withInterceptor(logging)
      .config()
    LanguageStore.setLocal(app, LanguageStore.getLocal())

    if (envType == BuildEnvType.Develop) {
      WebView.setWebContentsDebuggingEnabled(true)
    }
    // Every type other than Online, Develop included, turns Crashlytics collection off explicitly.
    if (envType == BuildEnvType.Online) {
      FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
    } else {
      FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(false)
    }

    // 初始化 Fragmentation
    Fragmentation.builder()
      .install()

    // Only creation is handled: each new activity clears both ApkDownloadTask flags, so download
    // state reads as idle after any activity is created.
    app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
      override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        ApkDownloadTask.isDownloading = false
        ApkDownloadTask.isCancelRequested = false
      }

      override fun onActivityStarted(activity: Activity) {

      }

      override fun onActivityResumed(activity: Activity) {

      }

      override fun onActivityPaused(activity: Activity) {

      }

      override fun onActivityStopped(activity: Activity) {

      }

      override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

      }

      override fun onActivityDestroyed(activity: Activity) {

      }
    })

    if (envType == BuildEnvType.Develop) {
      WebView.setWebContentsDebuggingEnabled(true)
    }

  }

  override fun unConfig(app: Application) {}
  override fun onAppToBackend(activity: Activity?) {
    super.onAppToBackend(activity)
  }

  /**
   * Only the native host swaps type: "common" becomes "ka" when a KA user is cached and no common
   * user is; e.g. (true, "common") with only a KA user resolves nativeHostUrl(serverMode, "ka"),
   * while (false, "common") keeps "common".
   */
  override fun getAppHostUrl(nativeServer: Boolean, urlType: String): String {
    var mUrlType = urlType
    if (nativeServer && TextUtils.equals("common", mUrlType)) {
      if (userCacheService.kaUser() != null && userCacheService.commonUser() == null) {
        mUrlType = "ka"
      }
    }
    return if (nativeServer) {
      BaseURL.nativeHostUrl(ExpressApplication.serverMode, mUrlType)
    } else {
      BaseURL.webHostUrl(ExpressApplication.serverMode, mUrlType)
    }
  }

  /**
   * Any path containing configuration/resource, at any position, gets a two-hour max-age; every
   * other path gets FORCE_NETWORK.
   */
  fun getCacheControl(request: Request): CacheControl {
    val url = request.url.toUrl().path
    return if (url.contains("configuration/resource")) {
      CacheControl.Builder().maxAge(2, TimeUnit.HOURS).build()
    } else {
      CacheControl.FORCE_NETWORK
    }
  }

  /**
   * Returns the first declared BuildEnvType constant, which config uses to choose logging, WebView
   * debugging and Crashlytics.
   */
  override fun getEnvType(): BuildEnvType {
    return BuildEnvType.values()[0]
  }

  override fun getLocaleByApp(): Boolean {
    return super.getLocaleByApp()
  }

  /**
   * The re-login call runs 1000 ms later on the decor view; boolNetMoney is read when the callback
   * runs, so only the first callback to run passes true.
   */
  override fun onAppToFront(activity: Activity?) {
    if (activity != null && activity?.window != null && activity?.window!!.getDecorView() != null) {
      activity?.window!!.decorView.postDelayed({
        mReLogin.reLogin(boolNetMoney)
        boolNetMoney = false
      }, 1000)
    }

    // A null activity skips both the delayed call and the resync; otherwise the resync and locale
    // update happen at once, before the delayed re-login.
    if (activity == null) return
    resource.syncResource()
    LanguageStore.setLocal(activity, LanguageStore.getLocal())
  }

  /**
   * Returned in this fixed order: session, check-error, PIN timeout, logout, then service address.
   */
  override fun specifiedCodeHandlers(): List<ResponseHandler> {
    return listOf(
      sessionHandler,
      checkErrorHandler,
      pinTimeOutHandler,
      loginOutHandler,
      serviceAddressHandler
    )
  }

}
