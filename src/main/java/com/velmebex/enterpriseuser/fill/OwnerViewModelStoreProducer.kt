/*
 * On each call, runs the given owner producer and returns that owner's viewModelStore. The store
 * used is therefore decided when invoked, not when built.
 */
package com.velmebex.enterpriseuser.fill

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class OwnerViewModelStoreProducer(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerProducer()
            .viewModelStore
    }
}
