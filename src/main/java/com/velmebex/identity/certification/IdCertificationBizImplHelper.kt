/*
 * Builds the host's IdCertificationBiz on first use. It reads a class name from the application's
 * manifest meta-data and instantiates it by reflection; the lazy property then returns that one
 * instance for the life of the process.
 */
package com.velmebex.identity.certification

import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils
import com.velmebex.core.app.AppContext

object IdCertificationBizImplHelper {
    private const val META_DATA_KEY = "com.velmebex.identity.certification.CONFIG"
    val messageService
            by lazy {
                createBiz(AppContext.applicationContext())
            }

    private fun createBiz(context: Context): IdCertificationBiz {
        val appInfo = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        val serviceClass = appInfo.metaData.getString(META_DATA_KEY)
        // A missing or empty value stops startup with a message naming the key.
        if (TextUtils.isEmpty(serviceClass))
            throw RuntimeException("meta data com.velmebex.identity.certification.CONFIG is required in AndroidManifest.xml")
        // The named class needs a public no-argument constructor, and the cast fails if it does
        // not implement IdCertificationBiz.
        return Class.forName(serviceClass!!).newInstance() as IdCertificationBiz
    }
}
