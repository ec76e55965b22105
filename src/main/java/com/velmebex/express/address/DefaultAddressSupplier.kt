/*
 * Holds the default receiver and sender addresses in the cached user profile. Each setter writes a
 * Gson copy of the value into the profile and saves the user. Neither setter assigns the backing
 * field, so the field stays null and every read builds a fresh copy from the profile.
 */
package com.velmebex.express.address

import app.ids.CacheApiEntryPoint
import com.velmebex.core.app.ExpressApplication
import com.velmebex.express.user.api.UserCacheService
import com.velmebex.express.user.api.common.AddressData
import com.google.gson.Gson
import dagger.hilt.android.EntryPointAccessors

/**
 * 功能描述：默认收发件人地址获取和缓存
 */
object DefaultAddressSupplier {

    /**
     * Resolved through a Hilt entry point on first use, which needs the application instance to
     * exist by then.
     */
    private val mUserCacheService: UserCacheService by lazy {
        EntryPointAccessors.fromApplication(ExpressApplication.instance(), CacheApiEntryPoint::class.java).userCacheService()
    }

    var defaultReceiverAddress: AddressData? = null
        set(value) {
            this.apply {
                val commonUser = mUserCacheService.commonUser()
                // The JSON round trip stores a separate AddressData object; a null value
                // serializes to "null" and clears the stored default.
                commonUser?.profile?.dst_default_address = Gson().fromJson(Gson().toJson(value),AddressData::class.java)
                // With no cached user, nothing is stored and the value is lost.
                commonUser?.let { mUserCacheService.saveUser(it) }
            }
        }
        get() {
            var address = field
            if (null == address) {
                // If the profile has no default, this yields null.
                address =
                    Gson().fromJson(
                        Gson().toJson(mUserCacheService.commonUser()?.profile?.dst_default_address),
                        AddressData::class.java
                    )
            }
            return address
        }
    var defaultDeliverAddress: AddressData? = null
        set(value) {
            this.apply {
                val commonUser = mUserCacheService.commonUser()
                commonUser?.profile?.src_default_address = Gson().fromJson(Gson().toJson(value),AddressData::class.java)
                commonUser?.let { mUserCacheService.saveUser(it) }
            }
        }
        get() {
            var address = field
            if (null == address) {
                address =
                    Gson().fromJson(
                        Gson().toJson(mUserCacheService.commonUser()?.profile?.src_default_address),
                        AddressData::class.java
                    )
            }
            return address
        }

    /** Java-style setters the screens call; a null clears the cached default. */
    @JvmName("updateDefaultDeliverAddress")
    fun setDefaultDeliverAddress(address: AddressData?) { defaultDeliverAddress = address }

    /**
     * Kotlin already gives the property setter the JVM name setDefaultReceiverAddress, so this
     * method needs a different JVM name to avoid a clash.
     */
    @JvmName("updateDefaultReceiverAddress")
    fun setDefaultReceiverAddress(address: AddressData?) { defaultReceiverAddress = address }
}
