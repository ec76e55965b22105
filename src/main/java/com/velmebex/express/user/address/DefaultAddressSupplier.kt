/*
 * Exposes the default sender and receiver addresses stored on the cached common user's profile.
 * The cache service is resolved from the Hilt entry point when this object is first initialized.
 */
package com.velmebex.express.user.address

import com.velmebex.core.app.ExpressApplication
import com.velmebex.express.user.api.UserCacheService
import com.velmebex.express.user.api.address.AddressSupplier
import com.velmebex.express.user.api.common.AddressData
import dagger.hilt.android.EntryPointAccessors
import app.ids.CacheApiEntryPoint

object DefaultAddressSupplier : AddressSupplier {

    var userCacheService: UserCacheService = EntryPointAccessors.fromApplication(
        ExpressApplication.instance(),
        CacheApiEntryPoint::class.java
    ).userCacheService()

    /**
     * The setter never assigns the backing field, so it stays null and every read falls through to
     * the profile. With no common user, a read returns null and a write is dropped.
     */
    override var defaultDeliverAddress: AddressData? = null
        get() {
            if (field == null) {
                return userCacheService.commonUser()?.profile?.src_default_address
            }
            return field
        }
        set(value) {
            userCacheService.commonUser()?.profile?.src_default_address = value
        }

    /**
     * This follows the same pattern as above, backed by the profile's destination default address.
     */
    override var defaultReceiverAddress: AddressData? = null
        get() {
            if (field == null) {
                return userCacheService.commonUser()?.profile?.dst_default_address
            }
            return field
        }
        set(value) {
            userCacheService.commonUser()?.profile?.dst_default_address = value
        }
}
