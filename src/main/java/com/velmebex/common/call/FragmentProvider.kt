/*
 * Supplies the same fragment instance on every call, as a () -> Fragment.
 */
package com.velmebex.common.call

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
