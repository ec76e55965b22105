/*
 * Returns the viewModelStore of whichever owner ownerProducer gives at call time, and it keeps no
 * store of its own.
 */
package com.velmebex.common

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider3(private val ownerProducer: () -> ViewModelStoreOwner): () -> ViewModelStore{

    override fun invoke(): ViewModelStore = ownerProducer.invoke().viewModelStore
}
