/*
 * Hosts the two claim tabs. It gives the pager a CompensationPagerAdapter and links the tab strip
 * to it, which takes the tab labels from the adapter's page titles.
 */
package com.velmebex.common.compensation

import android.os.Bundle
import android.view.View
import com.velmebex.express.ph.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.android.synthetic.main.fragment_compensation.*

@AndroidEntryPoint
class CompensationFragment: Hilt_CompensationFragment() {
    override fun getLayoutRes(): Int {
        return R.layout.fragment_compensation
    }

    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        packagesViewPager.adapter =
            CompensationPagerAdapter(_mActivity, childFragmentManager)
        // Passing false stops the tabs from rebuilding themselves when the adapter's data set
        // changes.
        filterPackageType.setupWithViewPager(packagesViewPager, false)

        titleBar.back.setOnClickListener {
            _mActivity.onBackPressed()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
