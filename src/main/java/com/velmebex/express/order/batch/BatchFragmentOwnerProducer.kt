/*
 * Returns the same fragment given at construction on every invocation, serving as a fixed owner
 * producer.
 */
package com.velmebex.express.order.batch

import androidx.fragment.app.Fragment

class BatchFragmentOwnerProducer(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
