/*
 * Supplies two qualified ResponseHandler bindings: ServiceAddressHandler under
 * IServiceAddressHandler and SessionTimeoutHandler under FeaNetHandler.
 */
package com.velmebex.express.session

import com.velmebex.core.net.ResponseHandler
import com.velmebex.express.network.qualifiers.FeaNetHandler
import com.velmebex.express.network.qualifiers.IServiceAddressHandler

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class SessionHandlerModule {
    @Provides
    @IServiceAddressHandler
    fun provideServiceAddressHandler(): ResponseHandler = ServiceAddressHandler

    /**
     * SessionTimeoutHandler is also bound as DataCleaner in SessionApiModule, so both injection
     * points share one object.
     */
    @Provides
    @FeaNetHandler
    fun provideSessionHandler(): ResponseHandler = SessionTimeoutHandler
}
