/*
 * Collects the client id, client sd and app version from the device profile and app info at
 * construction, and exposes them as a string map.
 */
package com.velmebex.core.net

import com.velmebex.core.persistence.DeviceProfile
import appinfo.AppInfo

open class ClientInfo {
    var clientid = ""
    var clientsd = ""
    val os = "android"
    var version = ""

    init {
        clientid = DeviceProfile.getInstance().clientId
        clientsd = DeviceProfile.getInstance().clientSd
        version = AppInfo.getVersion()
    }

    /**
     * Keys match the property names, and os is always android.
     */
    fun convertToMap(): Map<String, String> {
        return mapOf(
            "clientid" to clientid,
            "clientsd" to clientsd,
            "os" to os,
            "version" to version)
    }
}
