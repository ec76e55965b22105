/*
 * Pages three parcel-list fragments with fixed titles for delivering, received and other parcels.
 * Fragments come from the overridable initPageFragments, so subclasses can swap pages while
 * keeping the titles.
 */
package com.velmebex.enterpriseuser.record.adapter

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.velmebex.common.record.MyParcelListFragment
import com.velmebex.common.record.RecordTypeThreeFragment
import com.velmebex.common.record.RecordTypeTwoFragment
import com.velmebex.express.ph.R

open class MyParcelPagerAdapter(context: Context, fm: FragmentManager): FragmentStatePagerAdapter(fm) {
    /**
     * initPageFragments runs during construction, before any subclass property is initialised. Its
     * list must have three entries, or getPageTitle indexes past the titles.
     */
    protected var fragmentList: List<Fragment> = initPageFragments()
    private var fragmentTitle: List<String> = emptyList()

    init {
        fragmentTitle = fragmentTitle + arrayListOf(
            context.getString(R.string.package_delivering),
            context.getString(R.string.package_received),
            context.getString(R.string.package_other)
        )
    }

    override fun getCount(): Int {
        return fragmentList.size
    }

    override fun getItem(position: Int): Fragment {
        return fragmentList[position]
    }

    override fun getPageTitle(position: Int): CharSequence {
        return fragmentTitle[position]
    }

    open fun initPageFragments(): List<Fragment> {
        return arrayListOf(
            MyParcelListFragment(),
            RecordTypeTwoFragment(),
            RecordTypeThreeFragment())

    }
}
