/*
 * Registers the email feature's implementation with Hilt at application scope so callers can
 * depend on the interface alone.
 */
package com.velmebex.express.email

import com.velmebex.express.email.api.EmailApi
import com.velmebex.express.email.api.impl.EmailLauncherImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class EmailModule {
    /**
     * Every EmailApi injection in the SingletonComponent receives EmailLauncherImpl.
     */
    @Binds
    abstract fun bindEmailModule(emailApiImpl: EmailLauncherImpl): EmailApi
}
