/*
 * Returns the wrapped fragment unchanged each time it is invoked.
 */
package com.velmebex.express.order.batch

import androidx.fragment.app.Fragment

class BaseBatchPrintFragmentOwnerAlt(private val fragment: Fragment) :
    () -> Fragment {
    override fun invoke(): Fragment = fragment
}
