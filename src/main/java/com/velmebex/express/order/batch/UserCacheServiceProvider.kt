/*
 * Resolves UserCacheService on every call through Hilt's EntryPointAccessors, using the
 * CacheApiEntryPoint interface on the ExpressApplication instance. The result is not cached here.
 */
package com.velmebex.express.order.batch

import app.ids.CacheApiEntryPoint
import com.velmebex.core.app.ExpressApplication
import com.velmebex.express.user.api.UserCacheService
import dagger.hilt.android.EntryPointAccessors

internal object UserCacheServiceProvider : () -> UserCacheService {
  override fun invoke(): UserCacheService {
    return EntryPointAccessors.fromApplication(
      ExpressApplication.instance(),
      CacheApiEntryPoint::class.java
    ).userCacheService()
  }
}
