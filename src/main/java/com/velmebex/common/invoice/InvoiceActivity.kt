/*
 * Hosts the invoice list and its date range picker as two fragments in one container and switches
 * between them. The list's calendar callback shows the picker. The picker's range goes to the
 * list's onDataChange. Both lazy fragment properties look in the fragment manager before making a
 * new fragment. The app's chosen locale from LanguageStore is applied when the context attaches
 * and again on every configuration change.
 */
package com.velmebex.common.invoice

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import com.velmebex.common.invoice.fh.InvoiceDataFragment
import com.velmebex.express.ph.R
import dagger.hilt.android.AndroidEntryPoint
import language.LanguageStore

/**
 * Applying for invoices (Me -> Invoice): the records to invoice, and over them the date range
 * picker that the list's calendar icon opens.
 */
@AndroidEntryPoint
class InvoiceActivity : InvoiceActivityBase() {

    /**
     * Reuses an instance the fragment manager restored, so the callbacks set in onCreate reach the
     * fragment on screen and not a new one that is never added.
     */
    val invoiceFragment: InvoiceFragment by lazy {
        supportFragmentManager.fragments.filterIsInstance<InvoiceFragment>().firstOrNull()
            ?: InvoiceFragment()
    }
    val invoiceDataFragment: InvoiceDataFragment by lazy {
        supportFragmentManager.fragments.filterIsInstance<InvoiceDataFragment>().firstOrNull()
            ?: InvoiceDataFragment()
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LanguageStore.setLocal(newBase, LanguageStore.getLocal()))
    }

    /**
     * The locale is put on the new configuration before the superclass handles it and set on the
     * activity after, so a system locale change does not replace the app's language.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        newConfig.setLocale(LanguageStore.getLocal())
        super.onConfigurationChanged(newConfig)
        LanguageStore.setLocal(this, LanguageStore.getLocal())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invoice)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        // Fragments are added only on first creation; after recreation the manager restores them
        // and the lazy lookups find them.
        if (savedInstanceState == null) {
            loadMultipleRootFragment(R.id.pageContainer, 0, invoiceFragment, invoiceDataFragment)
        }
        // The callbacks are plain fields on the fragments, not saved state, so they are set again
        // on every onCreate, including after recreation.
        invoiceFragment.setDataClick {
            showHideFragment(1)
        }
        // The list reloads for the new range; the picker itself then shows the list again with
        // showHideFragment(0).
        invoiceDataFragment.setDataClick { start, end ->
            invoiceFragment.onDataChange(start, end)
        }
    }

    /** 0 shows the list, 1 the range picker; other values do nothing. */
    fun showHideFragment(index: Int) {
        when (index) {
            0 -> showHideFragment(invoiceFragment)
            1 -> showHideFragment(invoiceDataFragment)
        }
    }
}
