package com.velmebex.express.order.batch

import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0 as VoidCallback

/**
 * Behaves the same as BaseBatchPrintFragmentOwner and always returns the constructor fragment.
 */
class BaseBatchPrintFragmentOwnerAlt(private val fragment: Fragment) :
    VoidCallback<Fragment> {
    override fun invoke(): Fragment = fragment
}
