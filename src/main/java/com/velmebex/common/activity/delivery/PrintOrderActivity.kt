/*
 * Hilt entry point activity for printing an order; it hands the saved-state bundle to
 * BundleClassLoaderFix.intercept before the base onCreate runs.
 */
package com.velmebex.common.activity.delivery

import android.os.Bundle
import com.velmebex.express.utils.BundleClassLoaderFix
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PrintOrderActivity : PrintOrderActivityBase() {

    override fun onCreate(savedInstanceState: Bundle?) {
        BundleClassLoaderFix.intercept(this, savedInstanceState)
        super.onCreate(savedInstanceState)
    }
}
