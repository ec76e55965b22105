/*
 * Returns the fragment given at construction each time it is invoked.
 */
package com.velmebex.express.placeorder

import androidx.fragment.app.Fragment

class ViewModelOwnerFragment(
    private val fragment: Fragment
) : Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
