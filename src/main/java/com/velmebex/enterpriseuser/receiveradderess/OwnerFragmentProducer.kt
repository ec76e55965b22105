/*
 * Function object that returns the fragment passed to its constructor on every call.
 */
package com.velmebex.enterpriseuser.receiveradderess

import androidx.fragment.app.Fragment

class OwnerFragmentProducer(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
