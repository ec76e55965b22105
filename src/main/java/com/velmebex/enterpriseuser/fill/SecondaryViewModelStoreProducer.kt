/*
 * On each call, runs the given owner producer and returns that owner's viewModelStore. The store
 * is resolved when invoked rather than when constructed.
 */
package com.velmebex.enterpriseuser.fill

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class SecondaryViewModelStoreProducer(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerProducer()
            .viewModelStore
    }
}
