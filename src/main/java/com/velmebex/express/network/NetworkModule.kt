/*
 * Builds the app's shared HTTP stack for Hilt's singleton component: one OkHttpClient with a 5 MB
 * disk cache, 30-second timeouts and a TLS setup, plus a family of Retrofit instances. All the
 * Retrofit instances use that client and differ only in the base URL read from
 * AppUrlKt.fetchCallUrl. Hilt first creates the two interceptor lists, then the client, then any
 * Retrofit a caller asks for. Each request passes the header interceptor, which picks tokens,
 * session ids, device and locale headers by destination, then the logging interceptor. After the
 * network call, the network interceptor rewrites the response's Cache-Control before the cache
 * stores it.
 */
package com.velmebex.express.network

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build
import android.text.TextUtils
import com.velmebex.core.app.AppUrlKt
import com.velmebex.core.app.ExpressApplication
import com.velmebex.core.net.SslUtils
import com.velmebex.core.persistence.DeviceProfile
import com.velmebex.creditpay.api.FcpCacheApi
import com.velmebex.express.flp.api.WalletCacheApi
import com.velmebex.express.network.qualifiers.APPRetrofit
import com.velmebex.express.network.qualifiers.AutoUserRetrofit
import com.velmebex.express.network.qualifiers.FcpImageRetrofit
import com.velmebex.express.network.qualifiers.FcpRetrofit
import com.velmebex.express.network.qualifiers.FlashDeskRetrofit
import com.velmebex.express.network.qualifiers.FlashGetWayRetrofit
import com.velmebex.express.network.qualifiers.FlashOkHttpClient
import com.velmebex.express.network.qualifiers.FlpRetrofit
import com.velmebex.express.network.qualifiers.IntegralRetrofit
import com.velmebex.express.network.qualifiers.Interceptors
import com.velmebex.express.network.qualifiers.KaUserRetrofit
import com.velmebex.express.network.qualifiers.NetworkInterceptors
import com.velmebex.express.network.qualifiers.PHPRetrofit
import com.velmebex.express.network.qualifiers.PUBRetrofit
import com.velmebex.express.network.qualifiers.UserRetrofit
import com.velmebex.express.user.api.UserCacheService
import com.velmebex.express.utils.DeviceUtils
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.android.qualifiers.ApplicationContext
import app.ids.CacheApiEntryPoint
import javax.inject.Singleton
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import java.io.File
import java.security.KeyStore
import java.util.concurrent.TimeUnit
import language.LanguageStore
import okhttp3.Cache
import okhttp3.CacheControl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import appinfo.AppInfo
import locale.LocaleUtils
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class NetworkModule {

    /**
     * Credit token store, resolved through CacheApiEntryPoint on the first read of fcpCacheApi.
     * Only the credit branch of the header interceptor reads it. Kotlin's default lazy is
     * synchronized, so concurrent requests on OkHttp threads share one lookup.
     * ExpressApplication.instance() must already be set when that first read happens.
     */
    private val lazyFcpCacheApi = lazy {
        EntryPointAccessors.fromApplication(
            ExpressApplication.instance(), CacheApiEntryPoint::class.java
        ).fcpCacheApi()
    }
    /**
     * Same pattern for the wallet store; only the flp branch of the header interceptor reads it,
     * so requests to other hosts never trigger this lookup.
     */
    private val lazyWalletCacheApi = lazy {
        EntryPointAccessors.fromApplication(
            ExpressApplication.instance(), CacheApiEntryPoint::class.java
        ).walletCacheApi()
    }

    /**
     * Singleton, so every Retrofit in this module shares one client and hence one connection pool
     * and one response cache. Hilt passes in the lists built by provideInterceptors and
     * provideNetworkInterceptors.
     */
    @Provides
    @Singleton
    @FlashOkHttpClient
    fun provideOkHttpClient(
        @ApplicationContext context: Context,
        @Interceptors interceptors: ArrayList<Interceptor>?,
        @NetworkInterceptors networkInterceptors: ArrayList<Interceptor>?
    ): OkHttpClient {
        val builder = OkHttpClient.Builder()
        // A null or empty list adds nothing. Otherwise interceptors are added in list order, which
        // is the order OkHttp runs them, so the header interceptor runs before the logging
        // interceptor and the log shows the added headers.
        if (interceptors != null && interceptors.isNotEmpty()) {
            for (interceptor in interceptors) {
                builder.addInterceptor(interceptor)
            }
        }
        // Network interceptors run only for requests that actually reach the network, after the
        // cache has been consulted. A response served from the cache does not pass through them.
        if (networkInterceptors != null && networkInterceptors.isNotEmpty()) {
            for (interceptor in networkInterceptors) {
                builder.addNetworkInterceptor(interceptor)
            }
        }
        // The response cache lives in its own cacheDir/hilt_http folder (OkHttpClientProvider's cache
        // holds cacheDir itself) and is capped at 5 * 1024 * 1024 = 5,242,880 bytes.
        // Connect, read and write each time out after 30 seconds.
        return builder
            .connectTimeout(30, TimeUnit.SECONDS)
            .cache(Cache(File(context.cacheDir, "hilt_http"), 5 * 1024 * 1024))
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .sslSocketFactory(SslUtils.getSSLSocketFactory(), platformTrustManager())
            .build()
    }

    // Trust manager backed by the system CA store
    private fun platformTrustManager(): X509TrustManager {
        // Uses the platform's default algorithm; passing a null KeyStore to init makes the factory
        // load the default trust store.
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(null as KeyStore?)
        // Takes the first X509TrustManager; first() throws NoSuchElementException if the factory
        // returns none. OkHttp's sslSocketFactory overload takes this manager together with the
        // socket factory from SslUtils.
        return factory.trustManagers.first { it is X509TrustManager } as X509TrustManager
    }

    /**
     * 核心网络拦截器：动态绑定 Header/Token
     */
    @Provides
    @Singleton
    @Interceptors
    fun provideInterceptors(userCache: UserCacheService): ArrayList<Interceptor> {
        // The header interceptor runs once per call and reads the user cache fresh each time, so a
        // login or logout affects the next request without rebuilding the client.
        return arrayListOf(
            Interceptor { chain ->
                val commonUserResponse = userCache.commonUser()
                // Both user snapshots are read before branching and either may be null. In the
                // branches that test sessionid, a non-null user with an empty sessionid counts as
                // having no session.
                val kaUserResponse = userCache.kaUser()
                // Every branch builds from chain.request(), which is this same request, so headers
                // already on it are kept and addHeader appends rather than replaces. Only
                // User-Agent is explicitly removed first, and only outside the wallet and credit
                // branches.
                val request = chain.request()
                // Branches are tested in order and the first match wins, so a URL matching two
                // patterns only gets the earlier branch's headers. The wallet and credit branches
                // match the request's host against the hosts of their base URLs (BaseURL, for the
                // server mode in force); the others are a plain substring test on the full URL.
                val requestBuild: Request = if (request.url.host == AppUrlKt.fetchCallUrl(true, "flp").toHttpUrl().host) {
                    // Wallet host: Authorization is "Bearer " plus the wallet login's userToken,
                    // or just "Bearer " when there is no login or the token is empty. deviceNum
                    // and imei both carry the same clientId. type is "2" when
                    // DeviceUtils.isEmulator returns true, else "1"; root is "1" when
                    // DeviceUtils.isRoot returns true, else "0". User-Agent is not touched here.
                    chain.request().newBuilder()
                        .addHeader("Accept-Language", LocaleUtils.localeToBcp47Language(LanguageStore.getLocal()))
                        .addHeader(
                            "Authorization",
                            "Bearer " + if (!TextUtils.isEmpty(walletCacheApi.getWalletLogin()?.userToken)) walletCacheApi.getWalletLogin()?.userToken else ""
                        )
                        .addHeader("deviceNum", DeviceProfile.getInstance().clientId)
                        .addHeader("os", "Android")
                        .addHeader("osType", "2")
                        .addHeader("imei", DeviceProfile.getInstance().clientId)
                        .addHeader("type", if (DeviceUtils.isEmulator(ExpressApplication.instance())) "2" else "1")
                        .addHeader("root", if (DeviceUtils.isRoot()) "1" else "0")
                        .addHeader("phoneModel", Build.MODEL)
                        .addHeader("appVer", AppInfo.getVersion())
                        .build()
                } else if ((request.url.host == AppUrlKt.fetchCallUrl(true, "credit").toHttpUrl().host)
                    || (request.url.host == AppUrlKt.fetchCallUrl(true, "credit_image").toHttpUrl().host)
                ) {
                    // Credit and credit-image hosts share one header set. The bearer comes from
                    // the credit token store. mobile is the common user's profile number, or an
                    // empty string when there is no common user or profile. No session id is sent.
                    chain.request().newBuilder()
                        .addHeader("Authorization", "Bearer ${fcpCacheApi.getFcpToken()}")
                        .addHeader("deviceNum", DeviceProfile.getInstance().clientId)
                        .addHeader("os", "Android")
                        .addHeader("osType", "2")
                        .addHeader("imei", DeviceProfile.getInstance().clientId)
                        .addHeader("type", if (DeviceUtils.isEmulator(ExpressApplication.instance())) "2" else "1")
                        .addHeader("root", if (DeviceUtils.isRoot()) "1" else "0")
                        .addHeader("phoneModel", Build.MODEL)
                        .addHeader("appVer", AppInfo.getVersion())
                        .addHeader("Accept-Language", LocaleUtils.localeToBcp47Language(LanguageStore.getLocal()))
                        .addHeader("mobile", commonUserResponse?.profile?.mobile ?: "")
                        .build()
                } else if ((request.url.toString().contains("gw/merit/customer"))) {
                    // Session precedence on this path: the common user's sessionid wins. A ka
                    // user's sessionid is used only when the common one is missing or empty, and
                    // both go out under X-FLE-SESSION-ID.
                    if (commonUserResponse != null && !TextUtils.isEmpty(commonUserResponse.sessionid)) {
                        // User-Agent is rebuilt as
                        // name:APP_<version>;os:Android_<release>;device:<model>;language:<tag>.
                        // With app version 5.1.0, release 13 and locale tag th-TH, it begins
                        // name:APP_5.1.0;os:Android_13 and ends ;language:th-TH.
                        chain.request().newBuilder()
                            .addHeader("X-FLE-SESSION-ID", commonUserResponse.sessionid)
                            .addHeader("Accept-Language", LocaleUtils.localeToBcp47Language(LanguageStore.getLocal()))
                            .addHeader("X-DEVICE-ID", DeviceProfile.getInstance().clientId)
                            .removeHeader("User-Agent").addHeader(
                                "User-Agent",
                                "name:APP_" + AppInfo.getVersion() + ";os:Android_" + Build.VERSION.RELEASE + ";device:" + Build.MODEL
                                        + ";language:" + LocaleUtils
                                    .localeToBcp47Language(LanguageStore.getLocal())
                            ).build()
                    } else if (kaUserResponse != null && !TextUtils.isEmpty(kaUserResponse.sessionid)) {
                        // Reached only when the common user has no usable sessionid.
                        chain.request().newBuilder()
                            .addHeader("X-FLE-SESSION-ID", kaUserResponse.sessionid)
                            .addHeader("X-DEVICE-ID", DeviceProfile.getInstance().clientId)
                            .addHeader("Accept-Language", LocaleUtils.localeToBcp47Language(LanguageStore.getLocal()))
                            .removeHeader("User-Agent").addHeader(
                                "User-Agent",
                                "name:APP_" + AppInfo.getVersion() + ";os:Android_" + Build.VERSION.RELEASE + ";device:" + Build.MODEL
                                        + ";language:" + LocaleUtils
                                    .localeToBcp47Language(LanguageStore.getLocal())
                            ).build()
                    } else {
                        // Neither user has a session: only the device id, language and rebuilt
                        // User-Agent are added, and the request still proceeds.
                        chain.request().newBuilder()
                            .addHeader("X-DEVICE-ID", DeviceProfile.getInstance().clientId)
                            .addHeader("Accept-Language", LocaleUtils.localeToBcp47Language(LanguageStore.getLocal()))
                            .removeHeader("User-Agent").addHeader(
                                "User-Agent",
                                "name:APP_" + AppInfo.getVersion() + ";os:Android_" + Build.VERSION.RELEASE + ";device:" + Build.MODEL
                                        + ";language:" + LocaleUtils
                                    .localeToBcp47Language(LanguageStore.getLocal())
                            ).build()
                    }

                } else if (request.url.toString().contains("openapi/chat/getRedirect")) {//无需加session
                    // X-FLE-SESSION-TYPE depends only on whether a common user object exists: "1"
                    // if it does, "2" if it is null, even when a ka user is logged in. No device
                    // id is added on this path.
                    chain.request().newBuilder()
                        .addHeader("X-FLE-SESSION-TYPE", if (commonUserResponse == null) "2" else "1")
                        .addHeader("desk-channel", "velmebex_app")
                        .addHeader("Accept-Language", LocaleUtils.localeToBcp47Language(LanguageStore.getLocal()))
                        .removeHeader("User-Agent").addHeader(
                            "User-Agent",
                            "name:APP_" + AppInfo.getVersion() + ";os:Android_" + Build.VERSION.RELEASE + ";device:" + Build.MODEL
                                    + ";language:" + LocaleUtils
                                .localeToBcp47Language(LanguageStore.getLocal())
                        ).build()
                } else if ((request.url.toString()
                        .contains("oms/customer") || request.url.toString()
                        .contains("pms/customer") || request.url.toString().contains("fau/customer"))
                ) {
                    //串码逻辑，优先走常规流，如果没有登录走密登流
                    if (commonUserResponse != null && !TextUtils.isEmpty(commonUserResponse.sessionid)) {
                        // Same rules as the gw/merit/customer branch: common session first, then
                        // ka session, both under X-FLE-SESSION-ID.
                        chain.request().newBuilder()
                            .addHeader("X-FLE-SESSION-ID", commonUserResponse.sessionid)
                            .addHeader("Accept-Language", LocaleUtils.localeToBcp47Language(LanguageStore.getLocal()))
                            .addHeader("X-DEVICE-ID", DeviceProfile.getInstance().clientId)
                            .removeHeader("User-Agent").addHeader(
                                "User-Agent",
                                "name:APP_" + AppInfo.getVersion() + ";os:Android_" + Build.VERSION.RELEASE + ";device:" + Build.MODEL
                                        + ";language:" + LocaleUtils
                                    .localeToBcp47Language(LanguageStore.getLocal())
                            ).build()
                    } else if (kaUserResponse != null && !TextUtils.isEmpty(kaUserResponse.sessionid)) {
                        chain.request().newBuilder()
                            .addHeader("X-FLE-SESSION-ID", kaUserResponse.sessionid)
                            .addHeader("X-DEVICE-ID", DeviceProfile.getInstance().clientId)
                            .addHeader("Accept-Language", LocaleUtils.localeToBcp47Language(LanguageStore.getLocal()))
                            .removeHeader("User-Agent").addHeader(
                                "User-Agent",
                                "name:APP_" + AppInfo.getVersion() + ";os:Android_" + Build.VERSION.RELEASE + ";device:" + Build.MODEL
                                        + ";language:" + LocaleUtils
                                    .localeToBcp47Language(LanguageStore.getLocal())
                            ).build()
                    } else {
                        // No session from either user: the call goes out with only device,
                        // language and User-Agent headers.
                        chain.request().newBuilder()
                            .addHeader("X-DEVICE-ID", DeviceProfile.getInstance().clientId)
                            .addHeader("Accept-Language", LocaleUtils.localeToBcp47Language(LanguageStore.getLocal()))
                            .removeHeader("User-Agent").addHeader(
                                "User-Agent",
                                "name:APP_" + AppInfo.getVersion() + ";os:Android_" + Build.VERSION.RELEASE + ";device:" + Build.MODEL
                                        + ";language:" + LocaleUtils
                                    .localeToBcp47Language(LanguageStore.getLocal())
                            ).build()
                    }

                } else if (commonUserResponse != null && !TextUtils.isEmpty(
                        commonUserResponse.sessionid
                    )
                ) {
                    // Default path for any other URL when the common user has a session; it is
                    // sent under X-FLE-SESSION-ID.
                    chain.request().newBuilder()
                        .addHeader("X-FLE-SESSION-ID", commonUserResponse.sessionid)
                        .addHeader("Accept-Language", LocaleUtils.localeToBcp47Language(LanguageStore.getLocal()))
                        .addHeader("X-DEVICE-ID", DeviceProfile.getInstance().clientId)
                        .removeHeader("User-Agent").addHeader(
                            "User-Agent",
                            "name:APP_" + AppInfo.getVersion() + ";os:Android_" + Build.VERSION.RELEASE + ";device:" + Build.MODEL
                                    + ";language:" + LocaleUtils
                                .localeToBcp47Language(LanguageStore.getLocal())
                        ).build()
                } else if (kaUserResponse != null && !TextUtils.isEmpty(kaUserResponse.sessionid)) {
                    // Unlike the customer paths above, a ka session on the default path goes out
                    // under X-KA-SESSION-ID rather than X-FLE-SESSION-ID. Moving a URL into or out
                    // of those substring branches therefore changes which header the server
                    // receives.
                    chain.request().newBuilder()
                        .addHeader("X-KA-SESSION-ID", kaUserResponse.sessionid)
                        .addHeader("X-DEVICE-ID", DeviceProfile.getInstance().clientId)
                        .addHeader("Accept-Language", LocaleUtils.localeToBcp47Language(LanguageStore.getLocal()))
                        .removeHeader("User-Agent").addHeader(
                            "User-Agent",
                            "name:APP_" + AppInfo.getVersion() + ";os:Android_" + Build.VERSION.RELEASE + ";device:" + Build.MODEL
                                    + ";language:" + LocaleUtils
                                .localeToBcp47Language(LanguageStore.getLocal())
                        ).build()
                } else {
                    // Default path with no session from either user.
                    chain.request().newBuilder()
                        .addHeader("X-DEVICE-ID", DeviceProfile.getInstance().clientId)
                        .addHeader("Accept-Language", LocaleUtils.localeToBcp47Language(LanguageStore.getLocal()))
                        .removeHeader("User-Agent").addHeader(
                            "User-Agent",
                            "name:APP_" + AppInfo.getVersion() + ";os:Android_" + Build.VERSION.RELEASE + ";device:" + Build.MODEL
                                    + ";language:" + LocaleUtils
                                .localeToBcp47Language(LanguageStore.getLocal())
                        ).build()
                }


                // Passes on the rebuilt request; the chain continues with the logging interceptor
                // and then the network.
                chain.proceed(requestBuild)
            },
            HttpLoggingInterceptor().apply {
                // Level is fixed when the interceptor is created: BODY when the application is
                // built debuggable, NONE otherwise, so non-debuggable builds log nothing.
                setLevel(
                    if ((ExpressApplication.instance().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
                        HttpLoggingInterceptor.Level.BODY
                    else
                        HttpLoggingInterceptor.Level.NONE
                )
                // Redacted headers still appear in the log by name, with their values masked. The
                // list covers every header above that carries a token, session id, device id or
                // phone number.
                redactHeader("Authorization")
                redactHeader("mobile")
                redactHeader("X-DEVICE-ID")
                redactHeader("deviceNum")
                redactHeader("imei")
                redactHeader("X-FLE-SESSION-ID")
                redactHeader("X-KA-SESSION-ID")
            })
    }

    /**
     * Singleton list holding one network interceptor, which works on the raw network response
     * after the cache lookup.
     */
    @Provides
    @Singleton
    @NetworkInterceptors
    fun provideNetworkInterceptors(): ArrayList<Interceptor> {
        CacheControl.Builder().maxAge(60, TimeUnit.SECONDS).build()
        return arrayListOf<Interceptor>(Interceptor { chain ->
            val netWorkRequest = chain.request()
            // The request is sent first and the header change is made on the returned response, so
            // it governs how the response is stored, not how the request is sent.
            val prevResponse = chain.proceed(netWorkRequest)
            val cacheControl = resolveCacheControl(netWorkRequest)
            // Every URL except configuration/resource gets the FORCE_NETWORK constant back from
            // resolveCacheControl, so only configuration/resource responses reach the rewrite
            // branch.
            return@Interceptor if (cacheControl != CacheControl.FORCE_NETWORK) {
                prevResponse.newBuilder()
                    .removeHeader("pragma")
                    .header("Cache-Control", cacheControl.toString())
                    .build()
            } else {
                // Other responses keep the server's own cache headers unchanged.
                prevResponse
            }
        })
    }

    /**
     * Each read goes through the lazy holder, so the entry-point lookup happens on the first read
     * and later reads reuse the result.
     */
    private val fcpCacheApi: FcpCacheApi
        get() = lazyFcpCacheApi.value
    private val walletCacheApi: WalletCacheApi
        get() = lazyWalletCacheApi.value

    @Provides
    @APPRetrofit
    fun provideAppRetrofit(@FlashOkHttpClient okHttpClient: OkHttpClient): Retrofit {
        // The builders below differ only in qualifier and base URL key. Being unscoped, each
        // injection builds a new Retrofit and calls fetchCallUrl again, so the base URL reflects
        // its value at injection time. Retrofit rejects a base URL whose path does not end in '/'.
        return Retrofit.Builder()
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(AppUrlKt.fetchCallUrl(true, "app"))
            .build()
    }

    @Provides
    @PUBRetrofit
    fun providePubRetrofit(@FlashOkHttpClient okHttpClient: OkHttpClient): Retrofit {
        // provideAutoUserRetrofit returns this one when no user is logged in.
        return Retrofit.Builder()
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(AppUrlKt.fetchCallUrl(true, "pub"))
            .build()
    }

    @Provides
    @PHPRetrofit
    fun providePhpRetrofit(@FlashOkHttpClient okHttpClient: OkHttpClient): Retrofit {
        return Retrofit.Builder()
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(AppUrlKt.fetchCallUrl(true, "php"))
            .build()
    }

    @Provides
    @UserRetrofit
    fun provideUserRetrofit(@FlashOkHttpClient okHttpClient: OkHttpClient): Retrofit {
        // provideAutoUserRetrofit returns this one for a logged-in user without a ka user.
        return Retrofit.Builder()
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(AppUrlKt.fetchCallUrl(true, "user"))
            .build()
    }

    @Provides
    @KaUserRetrofit
    fun provideKaUserRetrofit(@FlashOkHttpClient okHttpClient: OkHttpClient): Retrofit {
        // provideAutoUserRetrofit prefers this one whenever a logged-in user also has a ka user.
        return Retrofit.Builder()
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(AppUrlKt.fetchCallUrl(true, "ka"))
            .build()
    }

    @Provides
    @FlpRetrofit
    fun provideFlpRetrofit(@FlashOkHttpClient okHttpClient: OkHttpClient): Retrofit {
        // Requests to this base URL's host match the wallet branch of the header interceptor,
        // which compares hosts only, so any path on that host gets the wallet headers.
        return Retrofit.Builder()
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(AppUrlKt.fetchCallUrl(true, "flp"))
            .build()
    }

    @Provides
    @FcpRetrofit
    fun provideFcpRetrofit(@FlashOkHttpClient okHttpClient: OkHttpClient): Retrofit {
        // This base URL's host is one of the two hosts the header interceptor matches for the
        // credit bearer and mobile headers.
        return Retrofit.Builder()
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(AppUrlKt.fetchCallUrl(true, "credit"))
            .build()
    }

    @Provides
    @FcpImageRetrofit
    fun provideFcpImageRetrofit(@FlashOkHttpClient okHttpClient: OkHttpClient): Retrofit {
        // Second host matched by the credit branch, so image calls carry the same credit headers.
        return Retrofit.Builder()
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(AppUrlKt.fetchCallUrl(true, "credit_image"))
            .build()
    }

    @Provides
    @FlashDeskRetrofit
    fun provideFlashDeskRetrofit(@FlashOkHttpClient okHttpClient: OkHttpClient): Retrofit {
        return Retrofit.Builder()
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(AppUrlKt.fetchCallUrl(true, "flashdesk"))
            .build()
    }

    @Provides
    @IntegralRetrofit
    fun provideIntegralRetrofit(@FlashOkHttpClient okHttpClient: OkHttpClient): Retrofit {
        return Retrofit.Builder()
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(AppUrlKt.fetchCallUrl(true, "integral"))
            .build()
    }

    @Provides
    @FlashGetWayRetrofit
    fun provideFlashGetWayRetrofit(@FlashOkHttpClient okHttpClient: OkHttpClient): Retrofit {
        return Retrofit.Builder()
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(AppUrlKt.fetchCallUrl(true, "getway"))
            .build()
    }

    @Provides
    @AutoUserRetrofit
    fun provideAutoUserRetrofit(
        @FlashOkHttpClient okHttpClient: OkHttpClient,
        userCacheService: UserCacheService
    ): Retrofit {
        // Chooses at injection time. No logged-in user gives the pub base URL. A logged-in user
        // gets the ka base URL when kaUser() is non-null, otherwise the user base URL. A Retrofit
        // already held keeps its base URL after the login state changes.
        return if (userCacheService.hasLoginUser()) {
            val kaUser = userCacheService.kaUser()
            if (kaUser != null) {
                provideKaUserRetrofit(okHttpClient)
            } else {
                provideUserRetrofit(okHttpClient)
            }
        } else {
            providePubRetrofit(okHttpClient)
        }
    }

    /**
     * Matches by substring on the whole URL string, query included. Any URL containing
     * configuration/resource gets a two-hour max-age, and all others get FORCE_NETWORK.
     */
    private fun resolveCacheControl(request: Request): CacheControl {
        val urlString = request.url.toString()
        return if (urlString.contains("configuration/resource")) {
            CacheControl.Builder()
                .maxAge(2, TimeUnit.HOURS)
                .build()
        } else {
            CacheControl.FORCE_NETWORK
        }
    }
}
