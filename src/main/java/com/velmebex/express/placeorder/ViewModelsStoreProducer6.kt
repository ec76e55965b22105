/*
 * Each call asks ownerProducer for the current owner and returns its ViewModelStore, deferring
 * owner lookup until the store is actually needed.
 */
package com.velmebex.express.placeorder

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelsStoreProducer6(val ownerProducer: () -> ViewModelStoreOwner) : (() -> ViewModelStore) {
    override fun invoke(): ViewModelStore = kotlin.run { ownerProducer().viewModelStore }
}
