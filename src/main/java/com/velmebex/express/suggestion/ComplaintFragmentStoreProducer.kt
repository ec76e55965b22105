/*
 * Resolves a ViewModelStore lazily: each invoke calls the owner producer again and returns that
 * owner's viewModelStore.
 */
package com.velmebex.express.suggestion

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ComplaintFragmentStoreProducer(private val ownerProducer: () -> ViewModelStoreOwner) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerProducer.invoke().viewModelStore
    }
}
