/*
 * Provides the SessionTimeoutHandler object as the DataCleaner implementation, so every
 * DataCleaner injection receives that same shared object.
 */
package com.velmebex.express.session

import express.login.callback.DataCleaner

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object SessionApiModule {
    @Provides
    fun provideSessionApi() : DataCleaner = SessionTimeoutHandler
}
