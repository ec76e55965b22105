/*
 * Cached account record. The profile may be null, so readers use safe calls.
 */
package com.velmebex.express.user.api.common

import com.velmebex.express.user.api.pub.VersionInfo

data class UserData(
        val tid: String,
        var sessionid: String,
        val profile: Profile?,
        val version_info: VersionInfo?
)
