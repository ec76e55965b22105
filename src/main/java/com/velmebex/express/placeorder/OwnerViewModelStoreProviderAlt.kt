/*
 * Calls the owner producer every time it is invoked and returns the ViewModelStore of whichever
 * owner comes back.
 */
package com.velmebex.express.placeorder

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class OwnerViewModelStoreProviderAlt(
    private val ownerProducer: () -> ViewModelStoreOwner
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
