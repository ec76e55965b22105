/*
 * Gives a fragment its hosting activity's default ViewModel factory when invoked, so view models
 * can be scoped to the activity.
 */
package com.velmebex.express.order.print

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override operator fun invoke(): ViewModelProvider.Factory =
            fragment.requireActivity().defaultViewModelProviderFactory
}
