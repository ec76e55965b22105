package com.velmebex.express.order.batch

import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0 as VoidCallback

/**
 * Returns the fragment it was built with on every call; nothing new is created.
 */
class BaseBatchPrintFragmentOwner(private val fragment: Fragment) : VoidCallback<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
