/*
 * Returns the host activity's default ViewModel factory on each call; requireActivity throws if
 * the fragment has no activity yet.
 */
package com.velmebex.express.placeorder

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityDefaultFactoryProducer(val fragment: Fragment) : (() -> ViewModelProvider.Factory) {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
