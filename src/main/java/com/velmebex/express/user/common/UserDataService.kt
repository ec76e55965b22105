/*
 * Reads and saves the locally stored common user record; saving null removes it.
 */
package com.velmebex.express.user.common

import com.velmebex.express.user.api.common.UserData

interface UserDataService {

    /**
     * 获取本地用户信息
     */
    fun getUserInfo(): UserData?

    /**
     * 保存本地用户信息
     * @param userInfo 用户信息
     */
    fun saveUserInfo(userInfo: UserData?): Boolean
}
