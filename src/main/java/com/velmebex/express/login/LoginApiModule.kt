package com.velmebex.express.login

import com.velmebex.express.login.api.ILoginApi
import com.velmebex.express.login.api.impl.LoginApiImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Wherever ILoginApi is injected (the guest index, the main tabs, the settings), LoginApiImpl
 * opens the login pager and logs out.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class LoginApiModule {
    @Binds
    abstract fun bindLoginApi(impl: LoginApiImpl): ILoginApi
}
