/*
 * Gives Hilt's singleton component three ResponseHandler bindings, each returning a shared handler
 * object: CheckErrorHandler, LoginOutHandler and PinTimeOutHandler. Each binding carries its own
 * qualifier, and consumers must name that qualifier to get a specific handler.
 */
package com.velmebex.express.session

import com.velmebex.core.net.ResponseHandler
import com.velmebex.express.network.qualifiers.CheckErrorNetHandler
import com.velmebex.express.network.qualifiers.LoginOutOutNetHandler
import com.velmebex.express.network.qualifiers.PinTimeOutNetHandler
import com.velmebex.express.session.fcphandler.CheckErrorHandler
import com.velmebex.express.session.fcphandler.LoginOutHandler
import com.velmebex.express.session.fcphandler.PinTimeOutHandler

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class NetHandlerModule {

    /**
     * The qualifiers are required because all three providers return the same ResponseHandler
     * type, which Dagger would otherwise reject as a duplicate binding.
     */
    @Provides
    @CheckErrorNetHandler
    fun provideCheckErrorHandler(): ResponseHandler = CheckErrorHandler

    @Provides
    @LoginOutOutNetHandler
    fun provideLoginOutHandler(): ResponseHandler = LoginOutHandler

    @Provides
    @PinTimeOutNetHandler
    fun providePinTimeOutHandler(): ResponseHandler = PinTimeOutHandler

}
