/*
 * Returns the same wrapped fragment each time it is invoked, as a () -> Fragment producer.
 */
package com.velmebex.express.suggestion

import androidx.fragment.app.Fragment

class ComplaintFragmentOwnerProducer(private val fragment: Fragment) :
    () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
