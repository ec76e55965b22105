/*
 * Hosts the electronic receipt list and a second fragment in one container, and lets the user
 * switch between them. It applies the locale from LanguageStore when the context is attached and
 * again on each configuration change. Each fragment is wired to the other through callbacks. The
 * list fragment's right-hand title icon shows the second fragment. The second fragment passes a
 * start and end date back to the list, which reloads for that range.
 */
package com.velmebex.common.receipt

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import language.LanguageStore
import com.velmebex.express.ph.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ElectronicReceiptActivity : HiltElectronicReceiptActivity() {
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LanguageStore.setLocal(newBase, LanguageStore.getLocal()))
    }

    /**
     * Reuses a list fragment the FragmentManager restored after recreation, so callbacks below
     * reach the instance on screen; creates one only when none exists.
     */
    private val receiptFragment by lazy {
        supportFragmentManager.fragments.filterIsInstance<ElectronicReceiptFragment>().firstOrNull()
            ?: ElectronicReceiptFragment()
    }
    private val searchFragment by lazy {
        supportFragmentManager.fragments.filterIsInstance<ElectronicReceiptFragment2>().firstOrNull()
            ?: ElectronicReceiptFragment2()
    }
    /**
     * The stored locale is set before super so the new configuration keeps it; resources are then
     * reset to it again.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        newConfig.setLocale(LanguageStore.getLocal())
        super.onConfigurationChanged(newConfig)
        LanguageStore.setLocal(this, LanguageStore.getLocal())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_electronic_receipt)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {// 只有在Android6.0及以上才改变状态栏颜色
            //改变状态栏字体颜色为黑色(状态栏字体默认为亮色（白色）)
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        // Root fragments are added only on first creation; after recreation the restored ones are
        // found by the lazy lookups above.
        if (savedInstanceState == null) {
            loadMultipleRootFragment(
                R.id.pageContainer, 0, receiptFragment, searchFragment
            )
        }
        // Callbacks are lambdas kept only in memory, so they are set again on every onCreate,
        // including after recreation.
        receiptFragment.setDataClick {
            showHideFragment(1)
        }
        searchFragment.setDataClick { startDate, endDate ->
            run {
                receiptFragment.onDataChange(startDate, endDate)
            }
        }
    }


    /**
     * Index 0 is the receipt list and 1 the second fragment; any other index does nothing.
     */
    fun showHideFragment(index: Int) {
        val fragment = when (index) {
            0 -> {
                receiptFragment
            }
            1 -> searchFragment
            else -> return
        }
        showHideFragment(fragment)
    }
}
