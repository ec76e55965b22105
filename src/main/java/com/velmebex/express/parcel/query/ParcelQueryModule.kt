/*
 * Tells Hilt, app-wide, which class to inject wherever the parcel query API or its repository is
 * requested. @Binds adds no code of its own, so each implementation has to be injectable itself.
 */
package com.velmebex.express.parcel.query

import com.velmebex.express.parcel.query.api.ParcelQueryApi
import com.velmebex.express.parcel.query.api.impl.ParcelQueryApiImpl
import com.velmebex.express.parcel.query.api.repository.ParcelQueryRepository
import com.velmebex.express.parcel.query.repository.ParcelQueryRepositoryImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * The parcel query's entry (home, scheme links, main screen) and its repository.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class ParcelQueryModule {
    @Binds
    abstract fun bindParcelQueryApi(impl: ParcelQueryApiImpl): ParcelQueryApi

    @Binds
    abstract fun bindParcelQueryRepository(impl: ParcelQueryRepositoryImpl): ParcelQueryRepository
}
