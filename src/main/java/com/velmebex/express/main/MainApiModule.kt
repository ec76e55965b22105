package com.velmebex.express.main

import com.velmebex.express.main.api.IMainApi
import com.velmebex.express.main.api.impl.MainApiImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent as a_2

/**
 * 模块提供接口
 */
@Module
@InstallIn(a_2::class)
abstract class MainApiModule {

    /**
     * Wherever IMainApi is injected inside the a_2 component, Hilt supplies MainApiImpl.
     */
    @Binds
    abstract fun bindMainModule(impl: MainApiImpl): IMainApi
}
