package com.velmebex.express.main

import com.velmebex.express.main.api.IMainApi
import com.velmebex.express.main.api.impl.MainApiImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * 模块提供接口
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class MainApiModule {

    /**
     * Wherever IMainApi is injected inside the SingletonComponent, Hilt supplies MainApiImpl.
     */
    @Binds
    abstract fun bindMainModule(impl: MainApiImpl): IMainApi
}
