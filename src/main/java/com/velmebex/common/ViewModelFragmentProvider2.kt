/*
 * Returns the constructor's fragment unchanged each time it is invoked.
 */
package com.velmebex.common

import androidx.fragment.app.Fragment

class ViewModelFragmentProvider2(private val fragment: Fragment):() -> Fragment{

    override fun invoke(): Fragment = fragment
}
