package com.velmebex.core.fragment

import android.view.MotionEvent
import me.yokeyword.fragmentation.SupportFragment

/**
 * The root type the shell activities load: every app fragment (BaseFragment and its subclasses).
 * The shell hands each touch to its top fragment first; only TitledFragment's subclasses take any.
 */
abstract class ExpressFragment : SupportFragment() {
    open fun dispatchTouchEvent(ev: MotionEvent?): Boolean = false
}
