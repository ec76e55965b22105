package com.velmebex.express.email

import com.velmebex.express.email.api.EmailApi
import com.velmebex.express.email.api.impl.EmailLauncherImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent as a_2

@Module
@InstallIn(a_2::class)
abstract class EmailModule {
    /**
     * Every EmailApi injection in the a_2 component receives EmailLauncherImpl.
     */
    @Binds
    abstract fun bindEmailModule(emailApiImpl: EmailLauncherImpl): EmailApi
}
