/*
 * Looks up the ViewModelStore lazily: each invocation calls the owner producer and returns that
 * owner's store.
 */
package com.velmebex.express.order.batch

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class BatchFragmentOwnerStoreProducer(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerProducer().viewModelStore
    }
}
