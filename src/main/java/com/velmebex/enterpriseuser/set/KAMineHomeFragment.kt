/*
 * Fills the KA account's Me tab from the cached KA user and opens the customer-information and
 * settings screens. When the view is prepared, it reads the profile once from userCacheService and
 * shows its name and id, falling back to empty text when there is no KA user or profile. Both
 * entries start UserShellActivity and pass the fragment to show by its class name under
 * fragment_class_name.
 */
package com.velmebex.enterpriseuser.set

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.velmebex.express.base.ui.UserShellActivity
import com.velmebex.express.ph.R
import com.velmebex.express.user.api.UserCacheService
import com.velmebex.utils.clickWithTrigger
import dagger.hilt.android.AndroidEntryPoint
import org.jetbrains.anko.support.v4.startActivity
import javax.inject.Inject

/**
 * The KA account's Me tab: who is signed in, the customer information and the settings (where the
 * account signs out).
 */
@AndroidEntryPoint
class KAMineHomeFragment @Inject constructor() : KAMineHomeFragmentHiltBase() {

    @Inject
    lateinit var userCacheService: UserCacheService

    override fun getLayoutRes(): Int = R.layout.fragment_ka_mine_home

    /**
     * Uses requireView rather than the view parameter, so it must run after the view exists.
     */
    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        val root = requireView()
        val profile = userCacheService.kaUser()?.profile
        root.findViewById<TextView>(R.id.kaName).text = profile?.name ?: ""
        root.findViewById<TextView>(R.id.kaAccount).text = profile?.id ?: ""
        root.findViewById<View>(R.id.kaCustomerInfo).clickWithTrigger {
            startActivity<UserShellActivity>("fragment_class_name" to "com.velmebex.enterpriseuser.set.CustomerInfoFragment")
        }
        root.findViewById<View>(R.id.kaSettings).clickWithTrigger {
            startActivity<UserShellActivity>("fragment_class_name" to "com.velmebex.enterpriseuser.set.BSettingFragment")
        }
    }

    /** The KA account has no avatar to change. */
    override fun takePhotoResult(uri: Uri) {
    }
}
