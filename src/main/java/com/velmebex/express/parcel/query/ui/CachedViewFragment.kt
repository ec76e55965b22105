/*
 * Open Hilt fragment extending InquireRouteFragment; its onDestroyView override only delegates to
 * the parent.
 */
package com.velmebex.express.parcel.query.ui

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
open class CachedViewFragment : InquireRouteFragment() {

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
