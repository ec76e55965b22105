/*
 * Exposes one fixed Fragment as a no-argument function that returns it on every call.
 */
package com.velmebex.express.placeorder

import androidx.fragment.app.Fragment

class HostFragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
