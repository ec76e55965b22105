/*
 * Returns the ViewModelStore of whatever ownerProducer yields. The cast throws if that result is
 * null or is not a ViewModelStoreOwner.
 */
package com.velmebex.express.order.batch

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProducer(private val ownerProducer: () -> Any?) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return (ownerProducer() as ViewModelStoreOwner).viewModelStore
    }
}
