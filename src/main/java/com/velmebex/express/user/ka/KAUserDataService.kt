/*
 * Reads and saves the locally stored KA user record; saving null removes it.
 */
package com.velmebex.express.user.ka

import com.velmebex.express.user.api.ka.KAUserData

interface KAUserDataService {
    /**
     * 获取本地用户信息
     */
    fun getKaUserData(): KAUserData?

    /**
     * 保存本地用户信息
     * @param kaUserInfo 用户信息
     */
    fun saveUserInfo(kaUserInfo: KAUserData?): Boolean
}
