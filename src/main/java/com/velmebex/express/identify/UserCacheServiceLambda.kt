/*
 * Lazily resolves the UserCacheService on first access through a Hilt entry point bound to the
 * application instance.
 */
package com.velmebex.express.identify

import com.velmebex.core.app.ExpressApplication
import com.velmebex.express.user.api.UserCacheService
import dagger.hilt.android.EntryPointAccessors
import app.ids.CacheApiEntryPoint

private val mUserCacheService: UserCacheService by lazy {
    EntryPointAccessors.fromApplication(ExpressApplication.instance(), CacheApiEntryPoint::class.java).userCacheService()
}
