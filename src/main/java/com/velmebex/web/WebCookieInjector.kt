/*
 * Writes a fixed set of cookies into the app-wide WebView CookieManager so that pages opened in
 * the app's web views get the signed-in session, device id, language, time zone and, when stored,
 * order coordinates. injectCookies does not depend on the url: it resolves a session id from
 * cached user data, then writes cookies on a hard-coded list of hosts, and some local-network
 * hosts get the session id only outside ONLINE server mode. injectCookiesWithUrl adds bearer-token
 * cookies only when the target url's host matches one of its patterns, and picks the cookie
 * domains by server mode. Both methods end by creating and syncing CookieSyncManager. The three
 * cache services are resolved lazily through Hilt entry points on the application, so the
 * application instance must exist before the first call.
 */
package com.velmebex.web

import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.WebView
import app.ids.CacheApiEntryPoint
import app.ids.FcpApiEntryPoint
import app.prefs.ProfileStore
import com.velmebex.core.app.ExpressApplication
import com.velmebex.core.app.ServerMode
import com.velmebex.core.persistence.DeviceProfile
import com.velmebex.creditpay.api.FcpCacheApi
import com.velmebex.express.flp.api.WalletCacheApi
import com.velmebex.express.user.api.UserCacheService
import com.velmebex.express.user.api.common.UserData
import com.velmebex.express.user.api.ka.KAUserData
import com.velmebex.express.utils.SchemeFromUtil
import dagger.hilt.android.EntryPointAccessors
import language.LanguageStore
import cookie.CookieInjector

/**
 * Singleton implementation of CookieInjector; its only state is the three lazily resolved
 * services, so each call rewrites the same cookie names with whatever values are current at that
 * moment.
 */
object WebCookieInjector : CookieInjector {

    /**
     * Resolved on the first injectCookies call through CacheApiEntryPoint; Kotlin's default lazy
     * is synchronized, so concurrent first calls still resolve it once.
     */
    private val userCacheService: UserCacheService by lazy {
        EntryPointAccessors.fromApplication(
            ExpressApplication.instance(),
            CacheApiEntryPoint::class.java
        ).userCacheService()
    }

    /**
     * Only injectCookiesWithUrl reads this, to get the token that gates the FLM-USER-* cookies.
     */
    private val fcpCacheApi: FcpCacheApi by lazy {
        EntryPointAccessors.fromApplication(
            ExpressApplication.instance(),
            FcpApiEntryPoint::class.java
        ).fcpCacheApiService()
    }

    /**
     * Comes from the same entry point as userCacheService; its wallet login supplies the token
     * behind the FLP-USER-TOKEN cookies.
     */
    private val walletCacheApi: WalletCacheApi by lazy {
        EntryPointAccessors.fromApplication(
            ExpressApplication.instance(),
            CacheApiEntryPoint::class.java
        ).walletCacheApi()
    }

    /**
     * Has no return value; its whole effect is on the shared cookie store. If
     * CookieManager.getInstance() yields null, the safe call skips every write and the sync as
     * well. The webView argument is used only for its context when syncing.
     */
    override fun injectCookies(webView: WebView) {
        val commonUser: UserData? = userCacheService.commonUser()
        val kaUser: KAUserData? = userCacheService.kaUser()
        // KA user session takes precedence over the common user session
        val sessionId = kaUser?.sessionid ?: commonUser?.sessionid
        // Read once, so every Accept-Language cookie written in this call, in both blocks below,
        // carries the same value.
        val language = LanguageStore.getLocal().language
        // Computed up front; an empty or null phone skips the whole F-COMM-INFO block further
        // down.
        val callCenterPhone = SchemeFromUtil(ExpressApplication.instance()).callCenterPh
        // The CookieManager is shared by the whole process, so these cookies reach every WebView
        // in the app and not only the one passed in.
        val cookieManager = CookieManager.getInstance()
        cookieManager?.apply {
            // TextUtils.isEmpty is true for both null and "", so with no cached user neither the
            // session-id nor the session-type cookies are written, while the cookies after this
            // block still are. Example: kaUser null and commonUser.sessionid "abc" gives
            // FLE-SESSION-ID=abc on each host listed here.
            if (!TextUtils.isEmpty(sessionId)) {
                //设置session-id
                setCookie("velmebex.com", "FLE-SESSION-ID=$sessionId; domain=.velmebex.com")
                setCookie("flashfulfillment.co.th", "FLE-SESSION-ID=$sessionId; domain=.flashfulfillment.co.th")
                setCookie("velmebex.co.th", "FLE-SESSION-ID=$sessionId; domain=.velmebex.co.th")
                setCookie("imwork.net", "FLE-SESSION-ID=$sessionId; domain=.imwork.net")
                // This local-network host gets the session id only when serverMode is not ONLINE;
                // the same rule applies to the other two guarded hosts in this block.
                if (ExpressApplication.serverMode != ServerMode.ONLINE) setCookie("192.168.0.222", "FLE-SESSION-ID=$sessionId; domain=192.168.0.222")
                setCookie("fex.pub", "FLE-SESSION-ID=$sessionId; domain=.fex.pub")
                setCookie("velmebex.ph", "FLE-SESSION-ID=$sessionId; domain=.velmebex.ph")
                if (ExpressApplication.serverMode != ServerMode.ONLINE) setCookie("192.168.5.95", "FLE-SESSION-ID=$sessionId; domain=192.168.5.95")
                setCookie("fe.com.ph", "FLE-SESSION-ID=$sessionId; domain=.fe.com.ph")
                setCookie("flashfulfillment.ph", "FLE-SESSION-ID=$sessionId; domain=.flashfulfillment.ph")
                setCookie("velmebex.co.la", "FLE-SESSION-ID=$sessionId; domain=.velmebex.co.la")
                setCookie("velmebex.la", "FLE-SESSION-ID=$sessionId; domain=.velmebex.la")
                setCookie("velmebex.my", "FLE-SESSION-ID=$sessionId; domain=.velmebex.my")
                if (ExpressApplication.serverMode != ServerMode.ONLINE) setCookie("192.168.7.90", "FLE-SESSION-ID=$sessionId; domain=192.168.7.90")
                setCookie("fe.co.my", "FLE-SESSION-ID=$sessionId; domain=fe.co.my")
                setCookie("flashfulfillment.my", "FLE-SESSION-ID=$sessionId; domain=.flashfulfillment.my")

                // The type depends only on whether commonUser is non-null, not on which id was
                // picked above. With both users cached, the id comes from kaUser and the type is
                // 1. With only kaUser cached, the type is 2.
                setCookie(
                    "velmebex.com",
                    "FLE-SESSION-TYPE=${if (commonUser != null) 1 else 2}; domain=.velmebex.com"
                )
                setCookie(
                    "velmebex.co.th",
                    "FLE-SESSION-TYPE=${if (commonUser != null) 1 else 2}; domain=.velmebex.co.th"
                )
                setCookie(
                    "flashfulfillment.co.th",
                    "FLE-SESSION-TYPE=${if (commonUser != null) 1 else 2}; domain=.flashfulfillment.co.th"
                )
                setCookie(
                    "flashfulfillment.my",
                    "FLE-SESSION-TYPE=${if (commonUser != null) 1 else 2}; domain=.flashfulfillment.my"
                )
                setCookie(
                    "flashfulfillment.ph",
                    "FLE-SESSION-TYPE=${if (commonUser != null) 1 else 2}; domain=.flashfulfillment.ph"
                )
                setCookie(
                    "imwork.net",
                    "FLE-SESSION-TYPE=${if (commonUser != null) 1 else 2}; domain=.imwork.net"
                )
                setCookie(
                    "192.168.0.222",
                    "FLE-SESSION-TYPE=${if (commonUser != null) 1 else 2}; domain=192.168.0.222"
                )
                setCookie(
                    "velmebex.ph",
                    "FLE-SESSION-TYPE=${if (commonUser != null) 1 else 2}; domain=.velmebex.ph"
                )
                setCookie(
                    "192.168.5.95",
                    "FLE-SESSION-TYPE=${if (commonUser != null) 1 else 2}; domain=192.168.5.95"
                )
                setCookie(
                    "fe.com.ph",
                    "FLE-SESSION-TYPE=${if (commonUser != null) 1 else 2}; domain=.fe.com.ph"
                )
                setCookie(
                    "fex.pub",
                    "FLE-SESSION-TYPE=${if (commonUser != null) 1 else 2}; domain=.fex.pub"
                )
                setCookie(
                    "velmebex.co.la",
                    "FLE-SESSION-TYPE=${if (commonUser != null) 1 else 2}; domain=.velmebex.co.la"
                )
                setCookie(
                    "velmebex.la",
                    "FLE-SESSION-TYPE=${if (commonUser != null) 1 else 2}; domain=.velmebex.la"
                )
                setCookie(
                    "velmebex.my",
                    "FLE-SESSION-TYPE=${if (commonUser != null) 1 else 2}; domain=.velmebex.my"
                )
                setCookie(
                    "192.168.7.90",
                    "FLE-SESSION-TYPE=${if (commonUser != null) 1 else 2}; domain=192.168.7.90"
                )
                setCookie(
                    "fe.co.my",
                    "FLE-SESSION-TYPE=${if (commonUser != null) 1 else 2}; domain=.fe.co.my"
                )
            }
            // The phone gates this block, including its zone and language cookies for these three
            // hosts. The first host also receives zone and language cookies without condition
            // further down, so for that host only F-COMM-INFO depends on the phone.
            if (!TextUtils.isEmpty(callCenterPhone)) {
                setCookie("fex.pub", "F-COMM-INFO=$callCenterPhone; domain=fex.pub") //设置callCenterPhone
                setCookie("flashdesk.ai", "F-COMM-INFO=$callCenterPhone; domain=flashdesk.ai")
                setCookie("chatbuddy.ai", "F-COMM-INFO=$callCenterPhone; domain=chatbuddy.ai")

                // The zone is the fixed string +08:00 and is not taken from the device's time
                // zone.
                setCookie("fex.pub", "CURRENT_ZONE=+08:00; domain=fex.pub") //设置CurrentZone
                setCookie("flashdesk.ai", "CURRENT_ZONE=+08:00; domain=flashdesk.ai")
                setCookie("chatbuddy.ai", "CURRENT_ZONE=+08:00; domain=chatbuddy.ai")

                setCookie("fex.pub", "Accept-Language=$language; domain=fex.pub") //设置Language
                setCookie("flashdesk.ai", "Accept-Language=$language; domain=flashdesk.ai")
                setCookie("chatbuddy.ai", "Accept-Language=$language; domain=chatbuddy.ai")
            }
            // From here to the end of the method every cookie is written whether or not a user is
            // signed in; only the coordinate block has its own check.
            setCookie("velmebex.com", "platform=android-velmebex; domain=velmebex.com") //设置platform
            setCookie(
                "velmebex.co.th",
                "platform=android-velmebex; domain=velmebex.co.th"
            )
            setCookie(
                "flashfulfillment.co.th",
                "platform=android-velmebex; domain=flashfulfillment.co.th"
            )
            setCookie("flashfulfillment.my", "platform=android-velmebex; domain=.flashfulfillment.my")
            setCookie("flashfulfillment.ph", "platform=android-velmebex; domain=.flashfulfillment.ph")
            setCookie("imwork.net", "platform=android-velmebex; domain=imwork.net")
            setCookie("192.168.0.222", "platform=android-velmebex; domain=192.168.0.222")
            setCookie("fex.pub", "platform=android-velmebex; domain=fex.pub")
            setCookie("velmebex.ph", "platform=android-velmebex; domain=velmebex.ph")
            setCookie("192.168.5.95", "platform=android-velmebex; domain=192.168.5.95")
            setCookie("fe.com.ph", "platform=android-velmebex; domain=fe.com.ph")
            setCookie("velmebex.co.la", "platform=android-velmebex; domain=velmebex.co.la")
            setCookie("velmebex.la", "platform=android-velmebex; domain=velmebex.la")
            setCookie("velmebex.my", "platform=android-velmebex; domain=velmebex.my")
            setCookie("192.168.7.90", "platform=android-velmebex; domain=192.168.7.90")
            setCookie("fe.co.my", "platform=android-velmebex; domain=fe.co.my")
            // FLP-USER-ACCESS-FLAG=1 is written without condition on the local-network hosts and
            // on the registrable domains that injectCookiesWithUrl later uses for token cookies.
            setCookie("192.168.0.222", "FLP-USER-ACCESS-FLAG=1; domain=192.168.0.222")
            setCookie("192.168.24.222", "FLP-USER-ACCESS-FLAG=1; domain=192.168.24.222")
            setCookie("192.168.22.27", "FLP-USER-ACCESS-FLAG=1; domain=192.168.22.27")
            setCookie("flashfin.com", "FLP-USER-ACCESS-FLAG=1; domain=flashfin.com")
            setCookie("flashmoney.co.th", "FLP-USER-ACCESS-FLAG=1; domain=flashmoney.co.th")
            setCookie("flashpay.co.th", "FLP-USER-ACCESS-FLAG=1; domain=flashpay.co.th")
            setCookie("flashpay.com.ph", "FLP-USER-ACCESS-FLAG=1; domain=flashpay.com.ph")
            setCookie("flashpayment.my", "FLP-USER-ACCESS-FLAG=1; domain=flashpayment.my")

            // Uses the language read at the start of the method; this list covers the session
            // hosts plus the token-related domains.
            setCookie("velmebex.com", "Accept-Language=$language; domain=.velmebex.com") //设置Language
            setCookie("velmebex.co.th", "Accept-Language=$language; domain=.velmebex.co.th")
            setCookie("imwork.net", "Accept-Language=$language; domain=.imwork.net")
            setCookie("flashfulfillment.co.th", "Accept-Language=$language; domain=.flashfulfillment.co.th")
            setCookie("flashfulfillment.ph", "Accept-Language=$language; domain=.flashfulfillment.ph")
            setCookie("flashfulfillment.my", "Accept-Language=$language; domain=.flashfulfillment.my")
            setCookie("192.168.0.222", "Accept-Language=$language; domain=192.168.0.222")
            setCookie("192.168.24.222", "Accept-Language=$language; domain=192.168.24.222")
            setCookie("192.168.22.27", "Accept-Language=$language; domain=192.168.22.27")
            setCookie("flashfin.com", "Accept-Language=$language; domain=flashfin.com")
            setCookie("flashmoney.co.th", "Accept-Language=$language; domain=flashmoney.co.th")
            setCookie("flashpay.co.th", "Accept-Language=$language; domain=flashpay.co.th")
            setCookie("flashpay.com.ph", "Accept-Language=$language; domain=flashpay.com.ph")
            setCookie("velmebex.ph", "Accept-Language=$language; domain=velmebex.ph")
            setCookie("192.168.5.95", "Accept-Language=$language; domain=192.168.5.95")
            setCookie("fe.com.ph", "Accept-Language=$language; domain=fe.com.ph")
            setCookie("fex.pub", "Accept-Language=$language; domain=fex.pub")
            setCookie("velmebex.co.la", "Accept-Language=$language; domain=velmebex.co.la")
            setCookie("velmebex.la", "Accept-Language=$language; domain=velmebex.la")
            setCookie("velmebex.my", "Accept-Language=$language; domain=velmebex.my")
            setCookie("192.168.7.90", "Accept-Language=$language; domain=192.168.7.90")
            setCookie("fe.co.my", "Accept-Language=$language; domain=fe.co.my")

            // The same fixed +08:00 offset as in the phone-gated block, written here for the main
            // host list without any condition.
            setCookie("velmebex.com", "CURRENT_ZONE=+08:00; domain=.velmebex.com") //设置CurrentZone
            setCookie("flashfulfillment.co.th", "CURRENT_ZONE=+08:00; domain=.flashfulfillment.co.th")
            setCookie("imwork.net", "CURRENT_ZONE=+08:00; domain=.imwork.net")
            setCookie("192.168.0.222", "CURRENT_ZONE=+08:00; domain=192.168.0.222")
            setCookie("flashfin.com", "CURRENT_ZONE=+08:00; domain=flashfin.com")
            setCookie("velmebex.ph", "CURRENT_ZONE=+08:00; domain=.velmebex.ph")
            setCookie("192.168.5.95", "CURRENT_ZONE=+08:00; domain=192.168.5.95")
            setCookie("fe.com.ph", "CURRENT_ZONE=+08:00; domain=.fe.com.ph")
            setCookie("fex.pub", "CURRENT_ZONE=+08:00; domain=.fex.pub")
            setCookie("velmebex.co.la", "CURRENT_ZONE=+08:00; domain=.velmebex.co.la")
            setCookie("velmebex.la", "CURRENT_ZONE=+08:00; domain=.velmebex.la")
            setCookie("velmebex.my", "CURRENT_ZONE=+08:00; domain=.velmebex.my")
            setCookie("192.168.7.90", "CURRENT_ZONE=+08:00; domain=192.168.7.90")
            setCookie("fe.co.my", "CURRENT_ZONE=+08:00; domain=fe.co.my")
            setCookie("flashfulfillment.ph", "CURRENT_ZONE=+08:00; domain=.flashfulfillment.ph")
            setCookie("flashfulfillment.my", "CURRENT_ZONE=+08:00; domain=.flashfulfillment.my")

            // DeviceProfile.getInstance().clientId is read again for each host rather than cached
            // in a local.
            setCookie(
                "velmebex.com",
                "X-DEVICE-ID=" + DeviceProfile.getInstance().clientId + "; domain=.velmebex.com"
            ) //设置X-DEVICE-ID
            setCookie(
                "flashfulfillment.co.th",
                "X-DEVICE-ID=" + DeviceProfile.getInstance().clientId + "; domain=.flashfulfillment.co.th"
            ) //设置X-DEVICE-ID
            setCookie(
                "velmebex.co.th",
                "X-DEVICE-ID=" + DeviceProfile.getInstance().clientId + "; domain=.velmebex.co.th"
            ) //设置X-DEVICE-ID
            setCookie(
                "imwork.net",
                "X-DEVICE-ID=" + DeviceProfile.getInstance().clientId + "; domain=.imwork.net"
            ) //设置X-DEVICE-ID
            setCookie(
                "192.168.0.222",
                "X-DEVICE-ID=" + DeviceProfile.getInstance().clientId + "; domain=192.168.0.222"
            ) //设置X-DEVICE-ID
            setCookie(
                "fex.pub",
                "X-DEVICE-ID=" + DeviceProfile.getInstance().clientId + "; domain=.fex.pub"
            ) //设置X-DEVICE-ID
            setCookie(
                "velmebex.ph",
                "X-DEVICE-ID=" + DeviceProfile.getInstance().clientId + "; domain=.velmebex.ph"
            ) //设置X-DEVICE-ID
            setCookie(
                "192.168.5.95",
                "X-DEVICE-ID=" + DeviceProfile.getInstance().clientId + "; domain=192.168.5.95"
            ) //设置X-DEVICE-ID
            setCookie(
                "fe.com.ph",
                "X-DEVICE-ID=" + DeviceProfile.getInstance().clientId + "; domain=.fe.com.ph"
            ) //设置X-DEVICE-ID
            setCookie(
                "flashfulfillment.ph",
                "X-DEVICE-ID=" + DeviceProfile.getInstance().clientId + "; domain=.flashfulfillment.ph"
            ) //设置X-DEVICE-ID
            setCookie(
                "velmebex.co.la",
                "X-DEVICE-ID=" + DeviceProfile.getInstance().clientId + "; domain=.velmebex.co.la"
            ) //设置X-DEVICE-ID
            setCookie(
                "velmebex.la",
                "X-DEVICE-ID=" + DeviceProfile.getInstance().clientId + "; domain=.velmebex.la"
            ) //设置X-DEVICE-ID
            setCookie(
                "velmebex.my",
                "X-DEVICE-ID=" + DeviceProfile.getInstance().clientId + "; domain=.velmebex.my"
            ) //设置X-DEVICE-ID
            setCookie(
                "192.168.7.90",
                "X-DEVICE-ID=" + DeviceProfile.getInstance().clientId + "; domain=192.168.7.90"
            ) //设置X-DEVICE-ID
            setCookie(
                "fe.co.my",
                "X-DEVICE-ID=" + DeviceProfile.getInstance().clientId + "; domain=fe.co.my"
            ) //设置X-DEVICE-ID
            setCookie(
                "flashfulfillment.my",
                "X-DEVICE-ID=" + DeviceProfile.getInstance().clientId + "; domain=.flashfulfillment.my"
            ) //设置X-DEVICE-ID

            // gps坐标
            val orderLat = ProfileStore.getCustomAppProfile("order_lat")
            // Both coordinates are read from the profile store as strings under these custom keys
            // and are put into the cookies unchanged.
            val orderLng = ProfileStore.getCustomAppProfile("order_lng")

            // Only orderLat is tested; the X-DEVICE-LNG cookies are also written inside this
            // branch, so they are written whenever the latitude is non-empty.
            if (!TextUtils.isEmpty(orderLat)) {
                setCookie(
                    "velmebex.com",
                    "X-DEVICE-LAT=" + orderLat + "; domain=.velmebex.com"
                ) //设置X-DEVICE-LAT
                setCookie(
                    "flashfulfillment.co.th",
                    "X-DEVICE-LAT=" + orderLat + "; domain=.flashfulfillment.co.th"
                ) //设置X-DEVICE-LAT
                setCookie(
                    "velmebex.co.th",
                    "X-DEVICE-LAT=" + orderLat + "; domain=.velmebex.co.th"
                ) //设置X-DEVICE-LAT
                setCookie("imwork.net", "X-DEVICE-LAT=" + orderLat + "; domain=.imwork.net") //设置X-DEVICE-LAT
                setCookie(
                    "192.168.0.222",
                    "X-DEVICE-LAT=" + orderLat + "; domain=192.168.0.222"
                ) //设置X-DEVICE-LAT
                setCookie("fex.pub", "X-DEVICE-LAT=" + orderLat + "; domain=.fex.pub") //设置X-DEVICE-LAT
                setCookie(
                    "velmebex.ph",
                    "X-DEVICE-LAT=" + orderLat + "; domain=.velmebex.ph"
                ) //设置X-DEVICE-LAT
                setCookie("192.168.5.95", "X-DEVICE-LAT=" + orderLat + "; domain=192.168.5.95") //设置X-DEVICE-LAT
                setCookie("fe.com.ph", "X-DEVICE-LAT=" + orderLat + "; domain=.fe.com.ph") //设置X-DEVICE-LAT
                setCookie(
                    "flashfulfillment.ph",
                    "X-DEVICE-LAT=" + orderLat + "; domain=.flashfulfillment.ph"
                ) //设置X-DEVICE-LAT
                setCookie(
                    "velmebex.co.la",
                    "X-DEVICE-LAT=" + orderLat + "; domain=.velmebex.co.la"
                ) //设置X-DEVICE-LAT
                setCookie(
                    "velmebex.la",
                    "X-DEVICE-LAT=" + orderLat + "; domain=.velmebex.la"
                ) //设置X-DEVICE-LAT
                setCookie(
                    "velmebex.my",
                    "X-DEVICE-LAT=" + orderLat + "; domain=.velmebex.my"
                ) //设置X-DEVICE-LAT
                setCookie("192.168.7.90", "X-DEVICE-LAT=" + orderLat + "; domain=192.168.7.90") //设置X-DEVICE-LAT
                setCookie("fe.co.my", "X-DEVICE-LAT=" + orderLat + "; domain=fe.co.my") //设置X-DEVICE-LAT
                setCookie(
                    "flashfulfillment.my",
                    "X-DEVICE-LAT=" + orderLat + "; domain=.flashfulfillment.my"
                ) //设置X-DEVICE-LAT

                // The longitude cookies go to the same host list and domain attributes as the
                // latitude cookies above.
                setCookie(
                    "velmebex.com",
                    "X-DEVICE-LNG=" + orderLng + "; domain=.velmebex.com"
                ) //设置X-DEVICE-LNG
                setCookie(
                    "flashfulfillment.co.th",
                    "X-DEVICE-LNG=" + orderLng + "; domain=.flashfulfillment.co.th"
                ) //设置X-DEVICE-LNG
                setCookie(
                    "velmebex.co.th",
                    "X-DEVICE-LNG=" + orderLng + "; domain=.velmebex.co.th"
                ) //设置X-DEVICE-LNG
                setCookie("imwork.net", "X-DEVICE-LNG=" + orderLng + "; domain=.imwork.net") //设置X-DEVICE-LNG
                setCookie(
                    "192.168.0.222",
                    "X-DEVICE-LNG=" + orderLng + "; domain=192.168.0.222"
                ) //设置X-DEVICE-LNG
                setCookie("fex.pub", "X-DEVICE-LNG=" + orderLng + "; domain=.fex.pub") //设置X-DEVICE-LNG
                setCookie(
                    "velmebex.ph",
                    "X-DEVICE-LNG=" + orderLng + "; domain=.velmebex.ph"
                ) //设置X-DEVICE-LNG
                setCookie("192.168.5.95", "X-DEVICE-LNG=" + orderLng + "; domain=192.168.5.95") //设置X-DEVICE-LNG
                setCookie("fe.com.ph", "X-DEVICE-LNG=" + orderLng + "; domain=.fe.com.ph") //设置X-DEVICE-LNG
                setCookie(
                    "flashfulfillment.ph",
                    "X-DEVICE-LNG=" + orderLng + "; domain=.flashfulfillment.ph"
                ) //设置X-DEVICE-LNG
                setCookie(
                    "velmebex.co.la",
                    "X-DEVICE-LNG=" + orderLng + "; domain=.velmebex.co.la"
                ) //设置X-DEVICE-LNG
                setCookie(
                    "velmebex.la",
                    "X-DEVICE-LNG=" + orderLng + "; domain=.velmebex.la"
                ) //设置X-DEVICE-LNG
                setCookie(
                    "velmebex.my",
                    "X-DEVICE-LNG=" + orderLng + "; domain=.velmebex.my"
                ) //设置X-DEVICE-LNG
                setCookie("192.168.7.90", "X-DEVICE-LNG=" + orderLng + "; domain=192.168.7.90") //设置X-DEVICE-LNG
                setCookie("fe.co.my", "X-DEVICE-LNG=" + orderLng + "; domain=fe.co.my") //设置X-DEVICE-LNG
                setCookie(
                    "flashfulfillment.my",
                    "X-DEVICE-LNG=" + orderLng + "; domain=.flashfulfillment.my"
                ) //设置X-DEVICE-LNG
            }

            // sync cookies
            CookieSyncManager.createInstance(webView.context)
            // createInstance must run before getInstance, because CookieSyncManager.getInstance
            // throws IllegalStateException if no instance has been created. sync() then asks for
            // the in-memory cookies to be written to storage.
            CookieSyncManager.getInstance().sync()
        }
    }

    /**
     * The url does not become a cookie; only its host is used to decide whether the token cookies
     * go to the domain lists below. Apart from the local-network writes, an empty or host-less url
     * produces no cookies.
     */
    override fun injectCookiesWithUrl(webView: WebView, url: String) {
        // An empty or null token skips the whole FLM-USER-* block, including the local-network
        // write.
        val fcpToken = fcpCacheApi.getFcpToken()
        // Falls back to "" when there is no wallet login or no token, and the empty string then
        // skips the FLP block.
        val userToken = walletCacheApi.getWalletLogin()?.userToken ?: ""
        // String.matches needs the pattern to match the entire host, so the leading .* accepts any
        // subdomain prefix while the suffix must match exactly; the url's path and query are never
        // tested.
        val fcpAppRegex = arrayOf(".*smeapp\\.flashfin\\.com", ".*fcpapp\\.flashfin\\.com", ".*flashmoney\\.co\\.th")
        val flpWalletRegex =
            arrayOf(".*wallet\\.flashfin\\.com", ".*flashpay\\.co\\.th", ".*flashpay\\.com\\.ph", ".*wallet\\.flashpayment\\.my")
        // Outside ONLINE mode cookies go to these registrable domains; in ONLINE mode the more
        // specific host list on the next line is used.
        val fcpAppDomain = arrayOf("flashfin.com","flashmoney.co.th")
        val fcpAppPRe = arrayOf("smeapp.flashfin.com","fcpapp.flashfin.com","flashmoney.co.th")
        val flpPayWalletDomain = arrayOf("flashfin.com","flashpay.co.th", "flashpay.com.ph", "flashpayment.my")
        // A repeated entry in this list only rewrites the same cookie with the same value.
        val flpPayWalletPRe = arrayOf("wallet.flashfin.com","flashpay.co.th", "flashpay.com.ph", "wallet.flashpay.com.ph",
            "flashpay.com.ph","wallet.flashpayment.my","flashpayment.my")

        CookieManager.getInstance()?.apply {
            if (!TextUtils.isEmpty(fcpToken)) {
                // Shadows the outer userToken inside this block only; for example, fcpToken "abc"
                // gives the cookie value "Bearer abc".
                val userToken = "Bearer $fcpToken"
                // Outside ONLINE mode, this host gets the token for any url, because it is written
                // before the host check below.
                if (ExpressApplication.serverMode != ServerMode.ONLINE) setCookie("192.168.0.222", "FLM-USER-TOKEN=$userToken; domain=192.168.0.222")
                // Holds one boolean per pattern; with an empty url nothing is added, so
                // contains(true) is false and no domain cookies are written. Uri.parse(url).host
                // can be null, and the comparison with true then records false.
                val flags = mutableListOf<Boolean>()
                for (i in fcpAppRegex.indices) {
                    if(!TextUtils.isEmpty(url)){
                        flags.add(Uri.parse(url).host?.matches(fcpAppRegex[i].toRegex()) == true)
                    }
                }
                // A single matching pattern is enough; each domain in the chosen list then gets
                // the token, the client id and the device model.
                if(flags.contains(true)){
                    for (element in if(ExpressApplication.serverMode == ServerMode.ONLINE) fcpAppPRe else fcpAppDomain){
                        setCookie(element, "FLM-USER-TOKEN=$userToken; domain=$element")
                        setCookie(
                            element,
                            "FLM-USER-CLIENT_ID=" + DeviceProfile.getInstance().clientId + "; domain=$element"
                        )
                        // Build.MODEL is the device's model string from the platform, written as
                        // is.
                        setCookie(element, "FLM-USER-CLIENT_MODEL=" + Build.MODEL + "; domain=$element")
                    }
                }
            }
            // userToken here is again the wallet token from the top of the method, because the
            // shadowing val above belongs to the previous if block.
            if (!TextUtils.isEmpty(userToken)) {
                val userToken = "Bearer $userToken"
                // In non-ONLINE mode these three local-network hosts get the wallet token for any
                // url, before the host patterns are checked.
                if (ExpressApplication.serverMode != ServerMode.ONLINE) setCookie("192.168.0.222", "FLP-USER-TOKEN=$userToken; domain=192.168.0.222")
                if (ExpressApplication.serverMode != ServerMode.ONLINE) setCookie(
                    "192.168.24.222",
                    "FLP-USER-TOKEN=$userToken; domain=192.168.24.222"
                )
                if (ExpressApplication.serverMode != ServerMode.ONLINE) setCookie(
                    "192.168.22.27",
                    "FLP-USER-TOKEN=$userToken; domain=192.168.22.27"
                )
                // Works the same way as the FLM flags above, but against the wallet host patterns.
                val flags = mutableListOf<Boolean>()
                for (i in flpWalletRegex.indices) {
                    if(!TextUtils.isEmpty(url)){
                        flags.add(Uri.parse(url).host?.matches(flpWalletRegex[i].toRegex()) == true)
                    }
                }
                if(flags.contains(true)){
                    for (element in if(ExpressApplication.serverMode == ServerMode.ONLINE) flpPayWalletPRe else flpPayWalletDomain) {
                        // The client-id and model cookies reuse the FLM-USER-* names here too, so
                        // a host in both domain lists keeps whichever value was written last; the
                        // values are the same in both blocks.
                        setCookie(element, "FLP-USER-TOKEN=$userToken; domain=$element")
                        setCookie(
                            element,
                            "FLM-USER-CLIENT_ID=" + DeviceProfile.getInstance().clientId + "; domain=$element"
                        )
                        setCookie(element, "FLM-USER-CLIENT_MODEL=" + Build.MODEL + "; domain=$element")
                    }
                }
            }
            // sync cookies
            CookieSyncManager.createInstance(webView.context)
            // The same create-then-get order as in injectCookies; it runs even if neither token
            // was present, since the local-network and domain writes are optional but the sync is
            // not.
            CookieSyncManager.getInstance().sync()
        }
    }

}
