/*
 * Supplies address defaults to activities. Each injection returns the same DefaultAddressSupplier
 * object.
 */
package com.velmebex.express.user.address

import com.velmebex.express.user.api.address.AddressSupplier
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

@Module
@InstallIn(ActivityComponent::class)
class AddressModule {
    @Provides
    fun provideAddressSupplier(): AddressSupplier = DefaultAddressSupplier
}
