/*
 * Hilt module in the singleton component that binds VerifyCodeRepository as VerifyCodeApi, so
 * injecting VerifyCodeApi yields that repository.
 */
package app.verifycode

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import verifycode.repository.VerifyCodeRepository
import verifycode.service.VerifyCodeApi

@Module
@InstallIn(SingletonComponent::class)
abstract class VerifyCodeModule {
    @Binds
    abstract fun bindVerifyCodeRepository(verifyCodeRepository: VerifyCodeRepository):VerifyCodeApi
}
