/*
 * Splash fragment. Once its view is ready, it chooses for logged-in users between the default
 * welcome group and a full-screen advertisement image, then moves on after three seconds. The
 * advertisement is shown when the month stored through SchemeFromUtil differs from the current one
 * and a screenUrl exists; the current month is then saved. The delayed step opens the main screen
 * for logged-in users or LoginActivity for guests, then finishes the host activity. It re-checks
 * that the activity and view still exist, because the fragment may be gone by then.
 */
package com.beldalio.express.launcher

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.Group
import com.bumptech.glide.Glide
import com.beldalio.express.launcher.index.AppIndexFragment
import com.beldalio.express.launcher.index.LoginActivity
import com.velmebex.core.app.ExpressApplication
import com.velmebex.express.main.api.IMainApi
import com.velmebex.express.user.api.UserCacheService
import com.velmebex.express.utils.SchemeFromUtil
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import javax.inject.Inject
import com.velmebex.express.ph.R
import org.jetbrains.anko.internals.AnkoInternals

@AndroidEntryPoint
class WelcomeFragment @Inject constructor() : WelcomeFragmentBase() {
    @Inject
    lateinit var userCacheService: UserCacheService

    @Inject
    lateinit var mainApi: IMainApi

    /**
     * 显示广告范围
     */
    private fun showWelcomeScreen() {
        // Visibility is changed only for logged-in users. Guests keep the layout's default
        // visibility.
        if (userCacheService.hasLoginUser()) {
            //获取广告月份
            val screen = SchemeFromUtil(ExpressApplication.instance()).screen
            //获取当前月份
            val currentScreen =
                (Calendar.getInstance()[Calendar.MONTH] + 1).toString()
            //跨月，显示新广告
            val screen_url = SchemeFromUtil(ExpressApplication.instance()).screenUrl
            // Calendar.MONTH is zero-based, hence the +1. Example: stored "3" and April gives "4",
            // so with a non-empty URL the advertisement shows; stored "4" takes the else branch.
            if (screen != currentScreen && !TextUtils.isEmpty(screen_url)) {
                view?.findViewById<Group>(R.id._group_welcome)?.visibility = View.GONE
                view?.findViewById<ImageView>(R.id._screen_welcome)?.visibility = View.VISIBLE
                screen_url?.let {
                    Glide.with(this)
                        .load(it)
                        .centerCrop()
                        .placeholder(R.drawable.shape_transparent)
                        .into(requireView().findViewById<ImageView>(R.id._screen_welcome))
                    // The month is saved as soon as the load starts, so later launches this month
                    // keep the welcome group even if the image failed.
                    SchemeFromUtil(ExpressApplication.instance()).saveScreen("${Calendar.getInstance()[Calendar.MONTH] + 1}")
                }
            } else {
                //不跨月，用已有的广告
                view?.findViewById<Group>(R.id._group_welcome)?.visibility = View.VISIBLE
                view?.findViewById<ImageView>(R.id._screen_welcome)?.visibility = View.GONE
            }
        }

        //延迟3秒后跳转下一页
        view?.postDelayed(
            {
                // The 3000 ms delay runs for every user, logged in or not.
                navigateNext()
            },
            3000
        )
    }

    private fun navigateNext() {
        // `_mActivity?.isFinishing != false` is true when the activity is null or finishing. So
        // the delayed call does nothing once the activity is closing or the view is destroyed.
        if (_mActivity?.isFinishing != false || view == null) return
        if (userCacheService.hasLoginUser()) {
            // Logged-in users go to the main screen, which receives the activity's launch extras.
            mainApi.start(_mActivity, _mActivity.intent.extras)
        } else {
            // Guests start LoginActivity with the extra fragment_class_name set to
            // AppIndexFragment's canonical name.
            AnkoInternals.internalStartActivity(
                requireActivity(),
                LoginActivity::class.java,
                arrayOf("fragment_class_name" to AppIndexFragment::class.java.canonicalName)
            )
        }
        // The guard is repeated so finish is not called on an activity that is already finishing
        // or whose view is gone.
        if (_mActivity?.isFinishing != false || view == null) return
        _mActivity.finish()
    }

    private fun initWelcome() {
        showWelcomeScreen()
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_main
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The welcome logic starts only here, because it looks views up by id and posts on the view.
     */
    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        initWelcome()
    }
}
