/*
 * Resolves the view model store lazily: each call asks the owner producer for an owner and returns
 * that owner's viewModelStore.
 */
package com.velmebex.express.suggestion

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreProducer(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStore {
    override operator fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
