/*
 * Hilt module, installed in the singleton component, that supplies SpeedRepositoryImpl wherever
 * SpeedRepository is requested.
 */
package com.velmebex.express.biz.speed

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn

/**
 * speed repository 依赖注入
 */
@Module
@InstallIn(dagger.hilt.components.SingletonComponent::class)
abstract class SpeedRepositoryModule {

    /**
     * Without a scope annotation, each injection creates a new instance.
     */
    @Binds
    abstract fun bindSpeedRepository(
        repository: SpeedRepositoryImpl
    ): SpeedRepository
}
