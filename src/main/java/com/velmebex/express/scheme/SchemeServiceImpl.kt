/*
 * process(Uri) sorts a link by scheme and host. For page links it builds a bundle from the query
 * plus the trimmed path and hands it to process(Bundle), which picks a navigator by page path. The
 * navigator fields are filled by member injection after construction. process(Uri) checks mainApi
 * to tell whether that happened, and if it did not, passes the link to the launcher activity.
 * Screens open on the activity in front when there is one.
 */
package com.velmebex.express.scheme

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import app.navigation.AppNavigator
import com.velmebex.core.app.AppContext
import com.velmebex.creditpay.api.FcpForeignApi
import com.velmebex.express.main.api.IMainApi
import com.velmebex.express.parcel.query.api.ParcelQueryApi
import com.velmebex.express.scheme.api.SchemeKeys
import com.velmebex.express.scheme.api.SchemeService
import com.velmebex.express.utils.QueryBundleParser
import com.velmebex.express.utils.SchemeStore
import com.velmebex.express.utils.startWebActivity
import dagger.hilt.android.qualifiers.ApplicationContext
import express.navigation.MaterialNavigator
import javax.inject.Inject

/**
 * Opens the screen a link names.
 *
 * - `http(s)://…`: the page in the app's web container;
 * - `velmebex://cardsearch?pno=…`: the quick inquiry of that parcel (`delivery=…`: the Deliver tab);
 * - `velmebex://user…`: the app;
 * - `velmebex://fe/<path>?v=&type=&bizparam=&params=` and `flashmoney://fm/<path>?…`: [process]
 *   with the path and the query as a bundle.
 *
 * Returns [HANDLED] when a screen was opened, [NOT_HANDLED] otherwise.
 */
class SchemeServiceImpl @Inject constructor(@ApplicationContext private val mContext: Context) : SchemeService {

    /**
     * These are field-injected, so an instance built by hand leaves them unset; process(Uri)
     * detects that case through mainApi.
     */
    @Inject
    lateinit var launcherApi: AppNavigator

    @Inject
    lateinit var parcelQueryApi: ParcelQueryApi

    @Inject
    lateinit var materialActionApi: MaterialNavigator

    @Inject
    lateinit var fcpForeignApi: FcpForeignApi

    @Inject
    lateinit var mainApi: IMainApi

    /** Screens open from the activity in front, or from the application with a new task. */
    private fun context(): Context = AppContext.appTopActivity() ?: mContext

    override fun process(uri: Uri): Int {
        // mainApi is the one field checked as the sign that injection ran.
        if (!this::mainApi.isInitialized) {
            // Made outside injection (a web page's link): the launcher activity takes the link
            // and dispatches it through the injected service.
            val intent = mContext.packageManager.getLaunchIntentForPackage(mContext.packageName)
                ?: return NOT_HANDLED
            intent.data = uri
            // NEW_TASK is required when context() falls back to the application context, which has
            // no task of its own.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context().startActivity(intent)
            return HANDLED
        }
        val scheme = uri.scheme ?: return NOT_HANDLED
        return when {
            scheme == "http" || scheme == "https" -> {
                // Web links need an activity. With none in front, the link is reported as not
                // handled instead of being started from the application context.
                val activity = AppContext.appTopActivity() ?: return NOT_HANDLED
                activity.startWebActivity(uri.toString())
                HANDLED
            }
            scheme == SchemeService.SCHEME && uri.host == SchemeStore.CARD_SEARCH -> {
                // When the parser gives null, an empty bundle is used, so the checks below end at
                // the plain parcel query screen.
                val query = QueryBundleParser.serialBundle(uri.encodedQuery) ?: Bundle()
                when {
                    // pno is checked first, so cardsearch?pno=X&delivery=1 opens the quick inquiry
                    // for X, not the Deliver tab.
                    !TextUtils.isEmpty(query.getString(SchemeStore.PNO)) -> {
                        parcelQueryApi.startQuickInquire(context(), Bundle().apply {
                            putString(ParcelQueryApi.PNO, query.getString(SchemeStore.PNO))
                        })
                        HANDLED
                    }
                    !TextUtils.isEmpty(query.getString(SchemeStore.DELIVERY)) -> {
                        mainApi.start(context(), Bundle().apply { putString(KEY_INDEX, INDEX_DELIVER) })
                        HANDLED
                    }
                    else -> {
                        parcelQueryApi.start(context())
                        HANDLED
                    }
                }
            }
            // This prefix test on the whole link text runs only after the web and card search
            // branches have been ruled out.
            uri.toString().startsWith(SchemeStore.USER_URI) -> {
                launcherApi.openApp(context())
                HANDLED
            }
            (scheme == SchemeService.SCHEME && uri.host == SchemeService.HOST)
                    || (scheme == SchemeService.FLM_SCHEME && uri.host == SchemeService.FLM_HOST) -> {
                val bundle = QueryBundleParser.serialBundle(uri.encodedQuery) ?: Bundle()
                // trim('/') strips leading and trailing slashes, so "/credit_bill/" becomes
                // "credit_bill". A link with no path stores null, which process(Bundle) matches to
                // no path and reports as NOT_HANDLED.
                bundle.putString(SchemeKeys.KEY_PAGEPATH, uri.path?.trim('/'))
                // The Bundle overload's HANDLED or NOT_HANDLED becomes this call's result.
                process(bundle)
            }
            else -> NOT_HANDLED
        }
    }

    /**
     * Dispatches on [SchemeKeys.KEY_PAGEPATH]; the bundle (v, type, bizparam, params, and the
     * main screen's index/action/TAB) goes on to the screen.
     */
    override fun process(bundle: Bundle): Int {
        val context = context()
        // bizparam is the parcel number for parcel_query and the argument to toBillDetailed for
        // credit_bill.
        val bizParam = bundle.getString(SchemeKeys.KEY_BIZPARAM)
        when (bundle.getString(SchemeKeys.KEY_PAGEPATH)) {
            PATH_MAIN -> mainApi.start(context, bundle)
            PATH_LOGIN -> launcherApi.start(context, bundle)
            // An empty bizparam opens the parcel query home; otherwise the quick inquiry opens for
            // that number.
            PATH_PARCEL_QUERY -> if (TextUtils.isEmpty(bizParam)) {
                parcelQueryApi.start(context)
            } else {
                parcelQueryApi.startQuickInquire(context, Bundle().apply { putString(ParcelQueryApi.PNO, bizParam) })
            }
            PATH_MATERIAL_ORDER -> materialActionApi.orderMaterial(context)
            PATH_MATERIAL_RECORD -> materialActionApi.materialRecord(context)
            PATH_CREDIT_HOME -> fcpForeignApi.start(context)
            PATH_CREDIT_LATEST_PAY -> fcpForeignApi.creditLatestPay(context)
            // An empty bizparam returns NOT_HANDLED at once, skipping the HANDLED below. The !!
            // holds because isEmpty is also true for null.
            PATH_CREDIT_BILL -> if (TextUtils.isEmpty(bizParam)) return NOT_HANDLED else fcpForeignApi.toBillDetailed(context, bizParam!!)
            PATH_CREDIT_INSTALMENT -> fcpForeignApi.toSelectInstalment(context, bundle)
            else -> return NOT_HANDLED
        }
        // Reached only after one of the listed paths has started its screen.
        return HANDLED
    }

    companion object {
        /**
         * The two values both process overloads return.
         */
        const val HANDLED = 1
        const val NOT_HANDLED = 0

        const val PATH_MAIN = "main"
        const val PATH_LOGIN = "login"
        const val PATH_PARCEL_QUERY = "parcel_query"
        const val PATH_MATERIAL_ORDER = "material_order"
        const val PATH_MATERIAL_RECORD = "material_record"
        const val PATH_CREDIT_HOME = "credit_home"
        const val PATH_CREDIT_LATEST_PAY = "credit_latest_pay"
        const val PATH_CREDIT_BILL = "credit_bill"
        const val PATH_CREDIT_INSTALMENT = "credit_instalment"

        /**
         * The bundle key that the card search deliver link sets for the main screen's tab.
         */
        private const val KEY_INDEX = "index"

        /** MainActivity's tab index of Deliver (0..3 = home, records, deliver, me). */
        private const val INDEX_DELIVER = "2"
    }
}
