/*
 * Shows the account id and name of the user held in the user cache service, and pops this fragment
 * when the title bar's back button is tapped.
 */
package com.velmebex.enterpriseuser.set

import android.os.Bundle
import android.view.View
import app.ids.CacheApiEntryPoint
import com.velmebex.core.app.ExpressApplication
import com.velmebex.core.fragment.BaseFragment
import com.velmebex.express.ph.R
import com.velmebex.express.user.api.UserCacheService
import com.velmebex.express.user.api.ka.KAUserData
import com.velmebex.express.user.api.ka.KAUserProfile
import com.velmebex.widget.tabview.UserTabView
import com.velmebex.widget.titlebar.TitleBar
import dagger.hilt.android.EntryPointAccessors

class CustomerInfoFragment : BaseFragment() {


    /**
     * Resolved through the Hilt entry point on first use, which happens in onViewPrepared.
     */
    private val userCacheServiceLazy: UserCacheService by lazy {
        EntryPointAccessors.fromApplication(
            ExpressApplication.instance(),
            CacheApiEntryPoint::class.java
        ).userCacheService()
    }

    private fun goBack(view: View) {
        pop()
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_customerinfo
    }

    /**
     * 显示缓存的客户账号和名称
     */
    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        // requireView is used instead of the nullable view parameter, and it throws if the
        // fragment's view has not been created yet.
        requireView().findViewById<TitleBar>(R.id.titleBar)
            .back.setOnClickListener { goBack(it) }

        var kaUserData: KAUserData? = userCacheServiceLazy.kaUser()

        var kaUserProfile: KAUserProfile? = kaUserData?.profile

        // If the cache holds no user, or the user has no profile, neither field is set and the
        // layout's own text stays.
        kaUserProfile?.let {
            requireView()
                .findViewById<UserTabView>(R.id.customerAccount)
                .tvMiddle.text = kaUserProfile?.id
            requireView()
                .findViewById<UserTabView>(R.id.customerName)
                .tvMiddle.text = kaUserProfile?.name
        }

    }


}
