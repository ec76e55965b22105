package app.ids

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import com.velmebex.express.address.AddressBookNavigator
import dagger.hilt.components.SingletonComponent

/**
 * 基础物料
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class MaterialActionModule {
    /**
     * Requests for express.navigation.AddressBookNavigator in the SingletonComponent resolve to AddressBookNavigator.
     */
    @Binds
    abstract fun bindAddressBookNavigator(impl: AddressBookNavigator): express.navigation.AddressBookNavigator
}
