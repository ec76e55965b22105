package com.velmebex.creditpay

import com.velmebex.creditpay.api.FcpCacheApi
import com.velmebex.creditpay.api.FcpForeignApi
import com.velmebex.creditpay.impl.FcpCacheApiImpl
import com.velmebex.creditpay.impl.FcpForeignApiImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Lives in SingletonComponent, so every injection of these interfaces shares this binding scope.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class CreditApiModule {

    //bind
    @Binds
    abstract fun bindFcpForeignApi(fcpForeignApiImpl : FcpForeignApiImpl): FcpForeignApi

    @Binds
    abstract fun bindFcpCacheApi(fcpCacheApiImpl : FcpCacheApiImpl): FcpCacheApi
}
