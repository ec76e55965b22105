package com.velmebex.core.app

/**
 * The Java-facade spelling that NetworkModule calls: AppUrlKt.fetchCallUrl(...).
 */
object AppUrlKt {
    fun fetchCallUrl(nativeServer: Boolean = true, urlType: String = "common"): String =
        com.velmebex.core.app.fetchCallUrl(nativeServer, urlType)
}
