/*
 * Hosts the problem-parcel list screen as a tabbed pager. It reads the seller type and phone from
 * the fragment arguments, passes both to the pager adapter, binds the tab strip to that pager, and
 * closes the whole activity when the title bar's back button is tapped.
 */
package com.velmebex.express.problematic

import android.os.Bundle
import android.view.View
import com.velmebex.express.ph.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.android.synthetic.main.fragment_problemmatic.*

/**
 * desc   : 问题件 Fragment
 */
@AndroidEntryPoint
class ProblematicFragment : ProblematicListHiltBase() {
    private var sellerType = 0

    private var phone: String = ""

    override fun getLayoutRes(): Int {
        return R.layout.fragment_problemmatic
    }

    // Missing arguments fall back to seller type 0 and an empty phone. They are read before the
    // adapter is built so that every page receives the same values.
    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        arguments?.run {
            sellerType = getInt("Seller_Type", 0)
            phone = getString("phone", "")
        }
        packagesViewPager.adapter = ProblematicPagerAdapter(sellerType, _mActivity, childFragmentManager, phone)
        filterPackageType.setupWithViewPager(packagesViewPager, false)

        _titleBar.back.setOnClickListener {
            _mActivity.finish()
        }
    }
}
