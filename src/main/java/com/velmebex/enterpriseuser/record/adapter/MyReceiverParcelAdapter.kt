/*
 * Reuses the parent pager's three titles and tab order but fills the pages with receive-side
 * parcel-list fragments.
 */
package com.velmebex.enterpriseuser.record.adapter

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.velmebex.enterpriseuser.record.MyReceiveOtherParcelListFragment
import com.velmebex.enterpriseuser.record.MyReceiveParcelListFragment
import com.velmebex.enterpriseuser.record.MyReceiveReceivedParcelListFragment

class MyReceiverParcelAdapter(context: Context, fm: FragmentManager): MyParcelPagerAdapter(context, fm) {

    /**
     * Order must match the inherited titles: delivering, received, other.
     */
    override fun initPageFragments(): List<Fragment> {
        return arrayListOf(
            MyReceiveParcelListFragment(),
            MyReceiveReceivedParcelListFragment(),
            MyReceiveOtherParcelListFragment())
    }
}
