/*
 * Gives MyParcelPagerAdapter the three pages of the receive-record pager, in position order:
 * ParcelDetailPageFragment, RecordPageTypeFragment, then RecordListPageFragment.
 */
package com.velmebex.express.record.adapter

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.velmebex.enterpriseuser.record.adapter.MyParcelPagerAdapter
import com.velmebex.express.record.ParcelDetailPageFragment
import com.velmebex.express.record.RecordListPageFragment
import com.velmebex.express.record.RecordPageTypeFragment

class ReceiveRecordPagerAdapter(context: Context, fm: FragmentManager) : MyParcelPagerAdapter(context, fm) {

    override fun initPageFragments(): List<Fragment> {
        // Each call builds fresh instances, and reordering this list changes which page sits at
        // each position.
        return arrayListOf(
            ParcelDetailPageFragment(),
            RecordPageTypeFragment(),
            RecordListPageFragment()
        )
    }
}
