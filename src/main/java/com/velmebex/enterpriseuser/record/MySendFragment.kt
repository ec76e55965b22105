/*
 * Hosts a tabbed pager of parcel lists. onViewPrepared installs the adapter from
 * getParcelPageAdapter, links the TabLayout to the pager and points the search box at
 * toSearchParcelPage. Subclasses can swap either open method. index2SecondFragment jumps the pager
 * to its second page.
 */
package com.velmebex.enterpriseuser.record

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.velmebex.enterpriseuser.record.adapter.MyParcelPagerAdapter
import com.velmebex.express.base.ui.UserShellActivity
import com.velmebex.express.ph.R
import com.google.android.material.tabs.TabLayout
import dagger.hilt.android.AndroidEntryPoint
import org.jetbrains.anko.startActivity

/**
 * 我的记录
 */
@AndroidEntryPoint
open class MySendFragment : Hilt_MySendFragment(){

    /**
     * 点击全部的包裹搜索
     */
    open fun toSearchParcelPage() {
        // Opens UserShellActivity, passing the fragment class name it should show as an extra.
        requireActivity().startActivity<UserShellActivity>(
            "fragment_class_name" to PackageSearchFragment::class.java.canonicalName
        )
    }

    /**
     * 跳转到第二个fragment
     */
    fun index2SecondFragment() {
        // Throws if called while the view is null, before onViewPrepared or after the view is
        // destroyed.
        view!!.findViewById<ViewPager>(R.id.packagesViewPager)
            .setCurrentItem(1)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_my_package_send
    }


    open fun getParcelPageAdapter(): PagerAdapter {
        return MyParcelPagerAdapter(
            _mActivity,
            childFragmentManager
        )
    }

    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        this.view!!.findViewById<ViewPager>(R.id.packagesViewPager).adapter =
            getParcelPageAdapter()

        // With false, the tabs are not rebuilt when the adapter's data changes later.
        this.view!!.findViewById<TabLayout>(R.id.filterPackageType).setupWithViewPager(
            this.view!!.findViewById<ViewPager>(R.id.packagesViewPager),
            false
        )

        // 搜索文本框的点击， 跳转到包裹搜索
        this.view!!.findViewById<TextView>(R.id.toSearchMyPackage).setOnClickListener {
            toSearchParcelPage()
        }

        // Keeps three pages on each side of the current one alive, so switching tabs does not
        // recreate their lists.
        this.view!!.findViewById<ViewPager>(R.id.packagesViewPager).offscreenPageLimit =
            3

    }

}
