/*
 * Works out the maximum cash-on-delivery amount from whichever cached user is present, checking
 * the common user before the KA user. The cache service is fetched lazily through a Hilt entry
 * point, so the application instance must exist by the first getCodMax call.
 */
package com.velmebex.express.cod

import com.velmebex.core.app.ExpressApplication
import com.velmebex.express.placeorder.divideCod
import com.velmebex.express.placeorder.multiplyCod
import com.velmebex.express.user.api.UserCacheService
import com.velmebex.express.user.api.common.Profile
import com.velmebex.express.user.api.common.UserData
import com.velmebex.express.user.api.ka.KAUserData
import com.velmebex.express.user.api.ka.KAUserProfile
import dagger.hilt.android.EntryPointAccessors
import app.ids.CacheApiEntryPoint

class CodConfig {
    private val userCacheService: UserCacheService by lazy {
        EntryPointAccessors.fromApplication(
            ExpressApplication.instance(), CacheApiEntryPoint::class.java
        ).userCacheService()
    }

    fun getCodMax(): Long {
        val userData: UserData? = userCacheService.commonUser()
        val kaUserData: KAUserData? = userCacheService.kaUser()

        return if (userData != null) {
            val profile: Profile? = userData.profile
            // Without a profile, 50000 goes through multiplyCod and then divideCod, so the
            // fallback takes the same conversion path as a profile value.
            divideCod((if (profile != null) profile.cod_amount_max else multiplyCod("50000")).toString())
        } else if (kaUserData != null) {
            val profile: KAUserProfile? = kaUserData.profile
            divideCod((if (profile != null) profile.cod_amount_max else multiplyCod("50000")).toString())
        } else {
            // With no cached user of either kind, 50000 is returned directly, skipping divideCod.
            50000
        }
    }
}
