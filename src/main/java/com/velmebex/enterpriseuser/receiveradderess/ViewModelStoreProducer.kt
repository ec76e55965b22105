/*
 * Resolves a ViewModelStore lazily. Each call asks the producer for its current owner and returns
 * that owner's store.
 */
package com.velmebex.enterpriseuser.receiveradderess

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProducer(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerProducer().viewModelStore
    }
}
