/*
 * Makes Hilt supply ReLogin wherever the FlashMoneyCallback, aliased here as ReLoginCallback, is
 * injected.
 */
package com.velmebex.express.session

import express.login.callback.FlashMoneyCallback as ReLoginCallback

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class ReLoginModule {

    @Binds
    abstract fun bindReLogin(reLoginImpl: ReLogin): ReLoginCallback

}
