/*
 * Each invocation hands back the same fragment it was built with.
 */
package com.velmebex.express.placeorder

import androidx.fragment.app.Fragment

class ViewModelOwnerFragmentAlt(
    private val fragment: Fragment
) : Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
