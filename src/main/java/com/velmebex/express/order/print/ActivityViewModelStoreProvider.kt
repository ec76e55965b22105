/*
 * Returns the hosting activity's ViewModelStore on each call, so the fragment shares view models
 * with its activity.
 */
package com.velmebex.express.order.print

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    override operator fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
