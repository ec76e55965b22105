package com.velmebex.express.login

import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.velmebex.express.login.adapter.IndexPagerAdapter
import com.velmebex.express.main.api.ViewVisibilitySwitch
import com.velmebex.widget.titlebar.TitleBar
import com.google.android.material.tabs.TabLayout
import dagger.hilt.android.AndroidEntryPoint
import com.velmebex.express.ph.R
import javax.inject.Inject

/**
 * The login screen: a pager with the personal login tab and, when the build has KA accounts, the
 * KA login tab. Back closes the screen without a result.
 */
@AndroidEntryPoint
class IndexFragment : Hilt_IndexFragment() {

    @Inject
    lateinit var visibilitySwitch: ViewVisibilitySwitch

    override fun getLayoutRes(): Int = R.layout.login_index_fragment

    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        val root = requireView()
        root.findViewById<TitleBar>(R.id.titleBar).back.setOnClickListener { _mActivity.finish() }
        val pager = root.findViewById<ViewPager>(R.id.loginPager)
        pager.adapter = IndexPagerAdapter(requireContext(), childFragmentManager, visibilitySwitch.haveKa())
        val tabs = root.findViewById<TabLayout>(R.id.loginTabs)
        tabs.setupWithViewPager(pager)
        tabs.visibility = if (visibilitySwitch.haveKa()) View.VISIBLE else View.GONE
    }
}
