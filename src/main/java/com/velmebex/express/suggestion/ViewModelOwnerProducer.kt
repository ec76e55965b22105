/*
 * Function object that always returns the fragment it was built with, wherever a () -> Fragment
 * producer is expected.
 */
package com.velmebex.express.suggestion

import androidx.fragment.app.Fragment

internal class ViewModelOwnerProducer(private val thisViewModels: Fragment) : () -> Fragment {
    override operator fun invoke(): Fragment = thisViewModels
}
