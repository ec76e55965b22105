package com.velmebex.web

import com.velmebex.scheme.VelmeBexUserSchemaInterceptor
import dagger.hilt.components.SingletonComponent
import dagger.Binds
import dagger.Module
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import web.UrlInterceptor

/**
 * Use Hilt to provide the schemaInterceptor instance
 */
@Module
@InstallIn(SingletonComponent::class)
internal abstract class WebInjectionModule {
    /**
     * Hilt binds the interface and implementation class
     * @param schemaInterceptor Schema Interceptor
     * @return UrlInterceptor
     */
    @Binds
    abstract fun provideWebCookieInjector(schemaInterceptor: VelmeBexUserSchemaInterceptor): UrlInterceptor

    /**
     * Lets classes Hilt does not inject, such as WebConfigImp, pull the bound UrlInterceptor from
     * the application component.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface SchemaInterceptorEntryPoint {
        /**
         * Returns the VelmeBexUserSchemaInterceptor bound above.
         */
        fun getSchemaIntercepter(): UrlInterceptor
    }
}
