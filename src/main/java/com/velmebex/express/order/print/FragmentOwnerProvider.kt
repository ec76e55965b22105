/*
 * Returns the fragment it was built with, as a lazy owner producer.
 */
package com.velmebex.express.order.print

import androidx.fragment.app.Fragment

class FragmentOwnerProvider(private val fragment: Fragment) : () -> Fragment {
    override operator fun invoke(): Fragment = fragment
}
