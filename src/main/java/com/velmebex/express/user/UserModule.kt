/*
 * Hilt bindings at singleton scope map the user data, KA user data and cache interfaces onto their
 * file-backed and cache implementations, and expose the application Context.
 */
package com.velmebex.express.user

import android.content.Context
import com.velmebex.express.user.api.UserCacheService
import com.velmebex.express.user.common.UserDataService
import com.velmebex.express.user.common.UserDataServiceFileImpl
import com.velmebex.express.user.impl.UserCacheImpl
import com.velmebex.express.user.ka.KAUserDataService
import com.velmebex.express.user.ka.KAUserDataServiceFileImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
internal abstract class UserModule {

    /**
     * Lets unqualified Context injections in this component receive the application context.
     */
    @Binds
    @Singleton
    abstract fun provideContext(@ApplicationContext applicationContext: Context): Context

    @Binds
    @Singleton
    abstract fun provideUserDataService(userDataServiceFileImpl: UserDataServiceFileImpl): UserDataService

    @Binds
    @Singleton
    abstract fun provideKaUserDataService(ksUserDataServiceFileImpl: KAUserDataServiceFileImpl): KAUserDataService

    /**
     * Because of the singleton scope, injected consumers and entry-point lookups such as
     * UserHelper's share one cache instance.
     */
    @Binds
    @Singleton
    abstract fun provideUserCacheService(userCacheImpl: UserCacheImpl): UserCacheService
}
