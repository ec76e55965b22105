/*
 * Hilt activity for parcel queries that hands the saved state to BundleClassLoaderFix.intercept
 * before the superclass onCreate receives that same bundle.
 */
package com.velmebex.express.parcel.query.ui

import android.os.Bundle
import com.velmebex.express.utils.BundleClassLoaderFix
import dagger.hilt.android.AndroidEntryPoint

/**
 * 包裹查询
 */
@AndroidEntryPoint
class ParcelQueryActivity : Hilt_ParcelQueryActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // This call has to come before super.onCreate, which consumes savedInstanceState.
        BundleClassLoaderFix.intercept(this, savedInstanceState)
        super.onCreate(savedInstanceState)
    }

}
