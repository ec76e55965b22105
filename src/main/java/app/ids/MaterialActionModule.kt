package app.ids

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import com.velmebex.express.address.AddressBookNavigator
import express.navigation.AddressBookNavigator as MaterialActionApi
import dagger.hilt.components.SingletonComponent

/**
 * 基础物料
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class MaterialActionModule {
    /**
     * Requests for MaterialActionApi in the SingletonComponent resolve to AddressBookNavigator.
     */
    @Binds
    abstract fun bindMaterialActionApi(impl: AddressBookNavigator): MaterialActionApi
}
