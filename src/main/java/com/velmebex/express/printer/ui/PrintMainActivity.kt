/*
 * Hosts the print board screen. It initialises the shared app context before inflating the layout,
 * then places a PrintBoardFragment in the main container. On destroy it reports a usage event that
 * can include the elapsed print time.
 */
package com.velmebex.express.printer.ui

import app.analytics.AccountReporter
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import com.velmebex.core.app.AppContext
import com.velmebex.express.printer.ui.board.PrintBoardFragment
import dagger.hilt.android.AndroidEntryPoint
import language.LanguageStore
import app.prefs.ProfileStore
import com.velmebex.express.ph.R

@AndroidEntryPoint
class PrintMainActivity : HiltBasePrintActivity() {
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LanguageStore.setLocal(newBase, LanguageStore.getLocal()))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        newConfig.setLocale(LanguageStore.getLocal())
        super.onConfigurationChanged(newConfig)
        LanguageStore.setLocal(this, LanguageStore.getLocal())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppContext.init(application)
        setContentView(R.layout.print_activity_main)
        loadRootFragment(R.id.activity_print_main_container, PrintBoardFragment())
    }

    override fun onDestroy() {
        val paramsB = Bundle()
        val key = "image_text_print_time"
        val time = ProfileStore.getCustomAppProfile(key)
        // The stored value is a millisecond timestamp string: a stored "1000" with the clock at
        // 66000 gives (66000 - 1000) / 1000 = 65, sent as "65s". When nothing is stored, the event
        // is reported without the time.
        if (time.isNotEmpty())
            paramsB.putString(key, "${(System.currentTimeMillis() - time.toLong()) / 1000}s")
        AccountReporter.report(this, "B0001_Image_Text_Printing", paramsB)
        super.onDestroy()
    }
}
