/*
 * Handles business response code 200042 by clearing cached user and fcp login state, then
 * restarting the task on LoginActivity with AppIndexFragment named in the fragment_class_name
 * extra. Both cache services are resolved lazily through Hilt entry points on the application
 * instance. handle only schedules this work and returns INTERCEPT at once. The cache clearing and
 * the navigation run together inside one coroutine on the top activity's lifecycle scope.
 */
package com.velmebex.express.session.fcphandler

import android.content.ComponentName
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import app.ids.FcpApiEntryPoint
import app.ids.CacheApiEntryPoint
import dagger.hilt.android.EntryPointAccessors
import com.velmebex.core.app.ExpressApplication
import com.velmebex.core.net.CodeType
import com.velmebex.core.net.HandleType
import com.velmebex.core.net.ResponseHandler
import com.velmebex.creditpay.api.FcpCacheApi
import com.velmebex.express.user.api.UserCacheService
import me.yokeyword.fragmentation.SupportActivity
import okhttp3.Request

object LoginOutHandler : ResponseHandler {

    /**
     * Resolved on first access, which requires ExpressApplication.instance() to be available at
     * that point.
     */
    private val mUserCacheService: UserCacheService by lazy {
        EntryPointAccessors.fromApplication(ExpressApplication.instance(), CacheApiEntryPoint::class.java)
            .userCacheService()
    }

    /**
     * fcp缓存服务
     */
    private val fcpCacheApiService: FcpCacheApi by lazy {
        EntryPointAccessors.fromApplication(ExpressApplication.instance(), FcpApiEntryPoint::class.java)
            .fcpCacheApiService()
    }

    private fun toLogin() {
        val fragmentActivity = ExpressApplication.instance().mTopActivity
        // Nothing is cleared and no activity starts when the top activity is not a
        // SupportActivity, has no top fragment, or already shows AppIndexFragment.
        if (fragmentActivity is SupportActivity) {
            val topFragment =
                fragmentActivity.topFragment ?: return
            // Skip when the index page is already on top
            if (!Class.forName("com.beldalio.express.launcher.index.AppIndexFragment")
                    .isInstance(topFragment)
            ) {
                // The block waits until the activity is at least CREATED. Both caches are cleared
                // before startActivity is called.
                fragmentActivity.lifecycleScope.launchWhenCreated {
                    mUserCacheService.cleanUser()
                    fcpCacheApiService.clearFcpLogin()
                    // makeRestartActivityTask sets NEW_TASK and CLEAR_TASK, so the login activity
                    // becomes the root of a fresh task.
                    val intent = Intent.makeRestartActivityTask(
                        ComponentName(
                            fragmentActivity, "com.beldalio.express.launcher.index.LoginActivity"
                        )
                    )
                    intent.putExtra(
                        "fragment_class_name",
                        "com.beldalio.express.launcher.index.AppIndexFragment"
                    )
                    fragmentActivity.startActivity(intent)
                }

            }
        }
    }

    override val codeType: CodeType
        get() = CodeType.BIZ
    override val handleCode: Int
        get() = 200042

    override suspend fun handle(
        code: Int, message: String?, data: Any?, request: Request
    ): HandleType {
        // Returns without waiting for the coroutine launched in toLogin, so the caches may still
        // hold data when the caller resumes.
        toLogin()
        return HandleType.INTERCEPT
    }

}
