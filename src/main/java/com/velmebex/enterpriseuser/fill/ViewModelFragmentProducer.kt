/*
 * Returns the fragment passed in at construction, unchanged, each time it is invoked.
 */
package com.velmebex.enterpriseuser.fill

import androidx.fragment.app.Fragment

class ViewModelFragmentProducer(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
