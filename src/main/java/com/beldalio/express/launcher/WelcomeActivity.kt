/*
 * Entry activity that hosts WelcomeFragment and first handles the link or push data it was started
 * with. When started with a data URI, it sets the hide-advertisement flag and may store the link
 * in SchemeStore. It then applies the saved locale. If another activity already roots the task, it
 * dispatches the stored link or a push path right away and finishes. Otherwise it stays open so
 * the fragment's splash flow can run.
 */
package com.beldalio.express.launcher

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.velmebex.core.app.ExpressApplication
import com.velmebex.core.fragment.TitledFragment
import com.velmebex.express.parcel.query.api.ParcelQueryApi
import com.velmebex.express.scheme.api.SchemeService
import com.velmebex.express.user.api.UserCacheService
import com.velmebex.express.utils.QueryBundleParser
import com.velmebex.express.utils.SchemeFromUtil
import com.velmebex.express.utils.SchemeStore
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import language.LanguageStore

@AndroidEntryPoint
class WelcomeActivity : WelcomeActivityBase() {
    override fun setRootFragment(): TitledFragment {
        return WelcomeFragment()
    }

    @Inject
    lateinit var schemeService: SchemeService

    @Inject
    lateinit var userCacheService: UserCacheService

    @Inject
    lateinit var parcelQueryApi: ParcelQueryApi

    override fun onCreate(savedInstanceState: Bundle?) {
        // Hilt injects the lateinit services during super.onCreate, so they must not be used
        // before this call.
        super.onCreate(savedInstanceState)

        if (intent != null && intent.data != null) {
            // Any link launch first sets the advertisement as hidden. The non-root branch below
            // resets the flag to false once a stored scheme is found.
            SchemeFromUtil(ExpressApplication.instance()).saveHideAdv(true)
            if (!intent.data.toString().contains("velmebex://user")) {
                SchemeStore().saveScheme(intent.data.toString())
            }
        }

        // Reapplies the stored locale to this activity on every launch.
        LanguageStore.setLocal(this, LanguageStore.getLocal())

        // When not the task root, dispatch the incoming link or push path, then close.
        if (!isTaskRoot) {
            if (intent.data != null) {
                if (SchemeStore().scheme != null) {
                    SchemeFromUtil(ExpressApplication.instance()).saveHideAdv(false)
                    intent.data?.also {
                        // The stored scheme is cleared before dispatch, so the same link is not
                        // handled again from the store.
                        SchemeStore().clear()
                        val cardsearch = "cardsearch"
                        if (intent.data?.host == cardsearch) {
                            // For host cardsearch, pno is read from the Bundle that
                            // QueryBundleParser builds from the encoded query. A missing or empty
                            // pno opens nothing.
                            var pno = QueryBundleParser.serialBundle(intent.data?.encodedQuery)?.getString("pno")
                            if (!TextUtils.isEmpty(pno)) {
                                parcelQueryApi.startQuickInquire(this, Bundle().apply { putString("pno", pno) })
                            }
                        } else {
                            // Every other host is passed to schemeService as the whole Uri.
                            schemeService.process(it)
                        }
                    }
                }
            } else if (intent.extras != null && userCacheService.hasLoginUser()) {
                val openPath = intent.extras?.getString("open_path")
                if (!TextUtils.isEmpty(openPath)) {
                    schemeService.process(Uri.parse(openPath!!))
                }
            }
            // This branch always finishes, even when nothing was dispatched, so the activity does
            // not stay on top of the existing task.
            finish()
        }

    }
}
