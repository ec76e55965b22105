/*
 * Yields, on each call, the default ViewModel factory of the activity hosting the given fragment.
 */
package com.velmebex.express.placeorder

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider(
    private val owner: Fragment
) : Function0<ViewModelProvider.Factory> {
    /**
     * requireActivity throws while the fragment is not attached to an activity.
     */
    override fun invoke(): ViewModelProvider.Factory = owner.requireActivity().defaultViewModelProviderFactory
}
