/*
 * Each call returns the host activity's ViewModelStore, so view models kept there are scoped to
 * the activity rather than the fragment.
 */
package com.velmebex.express.order.batch

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class BaseBatchPrintActivityViewModelStore(private val fragment: Fragment) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        val viewModelStore = fragment.requireActivity().viewModelStore
        return viewModelStore
    }
}
