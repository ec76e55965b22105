/*
 * Each call fetches the default ViewModel factory of the fragment's host activity; requireActivity
 * throws if the fragment is not attached.
 */
package com.velmebex.express.order.batch

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class BaseBatchPrintActivityViewModelFactory(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
