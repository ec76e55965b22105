/*
 * Yields, on each call, the ViewModelStore of the activity hosting the fragment; it throws while
 * the fragment is detached.
 */
package com.velmebex.express.placeorder

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(
    private val owner: Fragment
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = owner.requireActivity().viewModelStore
}
