/*
 * Hilt module in the singleton component that binds SchemeServiceImpl as SchemeService and
 * FcpSchemeImpl as FcpScheme, so injecting either interface yields these implementations.
 */
package com.velmebex.express.scheme

import com.velmebex.creditpay.api.FcpScheme
import com.velmebex.express.scheme.api.SchemeService
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn

@Module
@InstallIn(dagger.hilt.components.SingletonComponent::class)
abstract class SchemeBindingModule {
    @Binds
    abstract fun bindSchemeService(schemeServiceImpl: SchemeServiceImpl): SchemeService

    @Binds
    abstract fun bindFcpSchemeService(schemeServiceImpl: FcpSchemeImpl): FcpScheme
}
