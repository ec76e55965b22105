package com.velmebex.express.session

import express.login.callback.FlashMoneyCallback as ReLoginCallback

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent as ApplicationComponent

@Module
@InstallIn(ApplicationComponent::class)
abstract class ReLoginModule {

    /**
     * ReLoginCallback requests get ReLogin, which Dagger must itself know how to construct.
     */
    @Binds
    abstract fun bindReLogin(reLoginImpl: ReLogin): ReLoginCallback

}
