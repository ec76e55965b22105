/*
 * Tells Hilt which implementation to inject for three wallet interfaces across the app-wide
 * singleton component.
 */
package com.velmebex.express.flp

import com.velmebex.express.flp.api.FlpForeignApi
import com.velmebex.express.flp.api.WalletCacheApi
import com.velmebex.express.flp.api.impl.FlpForeignApiImpl
import com.velmebex.express.flp.api.repository.WalletLoginRepository
import com.velmebex.express.flp.repository.WalletLoginRepositoryImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class WalletModule {

	@Binds
	abstract fun bindWalletLoginRepository(walletLoginRepositoryImpl: WalletLoginRepositoryImpl): WalletLoginRepository

	@Binds
	abstract fun bindFlpForeignApi(flpForeignApiImpl: FlpForeignApiImpl): FlpForeignApi

	/**
	 * WalletCacheImpl carries no scope annotation, so injections may get separate instances, but
	 * all of them share one WalletLoginServiceFileImpl.
	 */
	@Binds
	abstract fun bindWalletCacheApi(walletCacheApi: WalletCacheImpl): WalletCacheApi

}
