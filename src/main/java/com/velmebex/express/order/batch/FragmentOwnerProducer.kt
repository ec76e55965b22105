/*
 * Returns the same wrapped fragment on every call, as a no-argument producer.
 */
package com.velmebex.express.order.batch

import androidx.fragment.app.Fragment

class FragmentOwnerProducer(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
