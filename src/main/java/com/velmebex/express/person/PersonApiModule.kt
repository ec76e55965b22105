/*
 * Hilt module installed in the singleton component that binds IPersonApi to PersonApiImpl, so
 * every IPersonApi injection receives a PersonApiImpl.
 */
package com.velmebex.express.person

import com.velmebex.express.person.api.IPersonApi
import com.velmebex.express.person.api.impl.PersonApiImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class PersonApiModule {

    @Binds
    abstract fun bindPersonApi(personApiImpl: PersonApiImpl) : IPersonApi

}
