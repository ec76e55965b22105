/*
 * Calls the owner producer on each invocation and returns that owner's ViewModelStore.
 */
package com.velmebex.express.order.batch

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class BaseBatchPrintOwnerViewModelStore(private val ownerProducer: () -> Any) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // A result that is not a ViewModelStoreOwner fails the cast with ClassCastException.
        val viewModelStore = (ownerProducer.invoke() as ViewModelStoreOwner).viewModelStore
        return viewModelStore
    }
}
