/*
 * Lets Hilt build MaterialActionImpl through its empty @Inject constructor wherever
 * MaterialNavigator is requested, so no @Provides method is needed.
 */
package com.velmebex.express.impl

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn

import express.navigation.MaterialNavigator

@Module
@InstallIn(dagger.hilt.components.SingletonComponent::class)
abstract class MaterialActionModule {
    /**
     * Injecting MaterialNavigator yields MaterialActionImpl within the dagger.hilt.components.SingletonComponent component.
     */
    @Binds
    abstract fun bindMaterialActionApi(materialAction: MaterialActionImpl): MaterialNavigator
}
