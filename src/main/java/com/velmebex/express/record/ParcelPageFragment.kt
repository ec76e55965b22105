/*
 * Sets up the receive-record page by giving the inherited pager a ReceiveRecordPagerAdapter built
 * on this fragment's child fragment manager, so the pages live inside this fragment.
 */
package com.velmebex.express.record

import androidx.viewpager.widget.PagerAdapter
import com.velmebex.express.record.adapter.ReceiveRecordPagerAdapter
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ParcelPageFragment : HiltMySendFragment() {

    override fun getParcelPageAdapter(): PagerAdapter {
        return ReceiveRecordPagerAdapter(_mActivity, childFragmentManager)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
