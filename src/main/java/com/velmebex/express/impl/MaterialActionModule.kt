package com.velmebex.express.impl

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn

import express.navigation.MaterialNavigator

@Module
@InstallIn(ub.a_2::class)
abstract class MaterialActionModule {
    /**
     * Injecting MaterialNavigator yields MaterialActionImpl within the ub.a_2 component.
     */
    @Binds
    abstract fun bindMaterialActionApi(materialAction: MaterialActionImpl): MaterialNavigator
}
