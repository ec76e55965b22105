package com.velmebex.enterpriseuser.record

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.velmebex.enterpriseuser.record.adapter.MyReceiverParcelAdapter
import com.velmebex.express.base.ui.UserShellActivity
import com.velmebex.express.ph.R
import dagger.hilt.android.AndroidEntryPoint
import org.jetbrains.anko.startActivity

/**
 * 我的收件: the parcels sent to the user, by state (on the way, received, other), with a search
 * over them. The counterpart of MySendFragment.
 */
@AndroidEntryPoint
open class MyReceiveFragment : Hilt_MyReceiveFragment() {

    /** The search over the parcels sent to the user. */
    open fun toSearchParcelPage() {
        requireActivity().startActivity<UserShellActivity>(
            "fragment_class_name" to ReceivePackageSearchFragment::class.java.canonicalName
        )
    }

    open fun getViewPagerAdapter(): PagerAdapter = MyReceiverParcelAdapter(_mActivity, childFragmentManager)

    override fun getLayoutRes(): Int = R.layout.fragment_my_package_send

    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        val pager = requireView().findViewById<ViewPager>(R.id.packagesViewPager)
        pager.adapter = getViewPagerAdapter()
        requireView().findViewById<TabLayout>(R.id.filterPackageType).setupWithViewPager(pager, false)
        requireView().findViewById<TextView>(R.id.toSearchMyPackage).setOnClickListener { toSearchParcelPage() }
        pager.offscreenPageLimit = 3
    }
}
