/*
 * Joins the common and KA user stores into one login cache. Saving either kind clears the other,
 * so after any save through this class only one kind stays stored; cleanUser wipes both.
 */
package com.velmebex.express.user.impl

import com.velmebex.express.user.api.UserCacheService
import com.velmebex.express.user.api.common.UserData
import com.velmebex.express.user.api.ka.KAUserData
import com.velmebex.express.user.common.UserDataService
import com.velmebex.express.user.ka.KAUserDataService
import javax.inject.Inject

internal class UserCacheImpl @Inject constructor(
    private val kaUserDataService: KAUserDataService,
    private val userDataService: UserDataService
) : UserCacheService {

    override fun cleanUser() {
        userDataService.saveUserInfo(null)
        kaUserDataService.saveUserInfo(null)
    }

    override fun commonUser(): UserData? {
        return userDataService.getUserInfo()
    }

    override fun hasLoginUser(): Boolean {
        // True if either kind is stored; the KA store is only read when the common user is null.
        return commonUser() != null || kaUser() != null
    }

    override fun kaUser(): KAUserData? {
        return kaUserDataService.getKaUserData()
    }

    override fun saveKaUser(data: KAUserData?) {
        kaUserDataService.saveUserInfo(data)
        userDataService.saveUserInfo(null)
    }

    override fun saveUser(data: UserData?) {
        userDataService.saveUserInfo(data)
        kaUserDataService.saveUserInfo(null)
    }
}
