/*
 * Returns a ViewModelStore by calling the owner producer on every invoke, so the owner is resolved
 * lazily.
 */
package com.velmebex.express.placeorder

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
