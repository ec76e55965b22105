/*
 * Invokes the producer on each call, casts the result to ViewModelStoreOwner and returns its
 * store; other types throw ClassCastException.
 */
package com.velmebex.express.order.batch

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class BaseBatchPrintOwnerViewModelStoreAlt(private val ownerProducer: () -> Any) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore = (ownerProducer() as ViewModelStoreOwner).viewModelStore
}
