/*
 * Hilt-injected Android fragment whose view teardown only defers to its superclass.
 */
package com.velmebex.enterpriseuser.record

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
open class BAlterParcelFragment : Hilt_BAlterParcelFragment() {
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
