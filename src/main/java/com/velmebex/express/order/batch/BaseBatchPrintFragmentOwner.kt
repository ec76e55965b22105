/*
 * Producer function that returns the wrapped fragment itself on every call.
 */
package com.velmebex.express.order.batch

import androidx.fragment.app.Fragment

class BaseBatchPrintFragmentOwner(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
