/*
 * Hilt module that makes the singleton graph supply ResourceServiceImpl wherever a Syncable is
 * injected.
 */
package com.velmebex.configuration

import app.sync.Syncable
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn

@Module
@InstallIn(dagger.hilt.components.SingletonComponent::class)
abstract class ConfigurationModule {

    @Binds
    abstract fun bindResource(resourceServiceImpl: ResourceServiceImpl): Syncable

}
