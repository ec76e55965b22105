package com.velmebex.express.user.api

import com.velmebex.express.user.api.common.UserData
import com.velmebex.express.user.api.ka.KAUserData

/**
 * Contract for saving, reading and clearing the common and KA users.
 */
interface UserCacheService {
    /**
     * Implementations that don't override this report no logged-in user.
     */
    fun hasLoginUser(): Boolean = false

    fun cleanUser()

    fun saveUser(userData: UserData?)

    fun commonUser(): UserData?

    fun kaUser(): KAUserData?

    fun saveKaUser(userData: KAUserData?)
}
