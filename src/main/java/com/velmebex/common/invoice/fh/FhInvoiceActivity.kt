/*
 * Hosts two fragments in one container: an invoice list page and a date-picking page. Clicking the
 * list's data control shows the date page. A date range chosen there is passed back to the list
 * through onDataChange. The stored language is applied to the base context and again on every
 * configuration change.
 */
package com.velmebex.common.invoice.fh

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import com.velmebex.express.ph.R
import dagger.hilt.android.AndroidEntryPoint
import language.LanguageStore

@AndroidEntryPoint
class FhInvoiceActivity : FhInvoiceActivityBase() {

    /**
     * The lazy lookup reuses the fragment the fragment manager restored after recreation, and
     * builds a new one only when none exists, so the callbacks set in onCreate reach the instance
     * on screen.
     */
    val invoiceFragment: FhInvoiceFragment by lazy {
        supportFragmentManager.fragments.filterIsInstance<FhInvoiceFragment>().firstOrNull()
                ?: FhInvoiceFragment()
    }
    val invoiceDataFragment: InvoiceDataFragment by lazy {
        supportFragmentManager.fragments.filterIsInstance<InvoiceDataFragment>().firstOrNull()
                ?: InvoiceDataFragment()
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LanguageStore.setLocal(newBase, LanguageStore.getLocal()))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // The locale is set on the incoming configuration before super, so the change keeps the
        // stored language instead of the system one.
        newConfig.setLocale(LanguageStore.getLocal())
        super.onConfigurationChanged(newConfig)
        LanguageStore.setLocal(this, LanguageStore.getLocal())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invoice)
        if (Build.VERSION.SDK_INT >=
                Build.VERSION_CODES.M) {
            //适配android M
            window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        // Both pages are added only on first creation; after a restore the fragment manager
        // already holds them, and adding them again would duplicate them.
        if (savedInstanceState == null) {
            loadMultipleRootFragment(R.id.pageContainer, 0, invoiceFragment, invoiceDataFragment)
        }

        // Callbacks are set on every onCreate, including after recreation, because the lambdas are
        // not saved with the fragments.
        invoiceFragment.setDataClick {
            showHideFragment(1)
        }

        invoiceDataFragment.setDataClick { start, end ->
            invoiceFragment.onDataChange(start, end)
        }
    }

    /**
     * Index 0 shows the list and 1 shows the date page; any other value does nothing.
     */
    fun showHideFragment(index: Int) {
        when (index) {
            0 -> showHideFragment(invoiceFragment)
            1 -> showHideFragment(invoiceDataFragment)
        }
    }


}
