/*
 * Shows a fixed set of fragments with matching titles in a view pager, and sends an analytics
 * click event each time the pager asks for a page.
 */
package com.velmebex.creditpay.bill.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.velmebex.creditpay.utils.AnalyticsReporter

class BillDetailPagerAdapter(fragmentList: List<Fragment>, titleList: List<String>, fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

    val fragmentList = ArrayList<Fragment>()
    var fragmentTitle = ArrayList<String>()

    /**
     * Copies both lists so later changes to the caller's lists do not change the pages; titles
     * must be at least as many as fragments, or getPageTitle throws.
     */
    init {
        this.fragmentList.addAll(fragmentList)
        fragmentTitle.addAll(titleList)
    }
    override fun getCount(): Int {
        return fragmentList.size
    }

    /**
     * The pager calls this when it builds a page, so each build sends one event; every position
     * other than 0 reports the second-tab event.
     */
    override fun getItem(position: Int): Fragment {
        if (position == 0) {
            AnalyticsReporter.report("money_click", "flm_myBill_firstTab")
        } else {
            AnalyticsReporter.report("money_click", "flm_myBill_secondTab")
        }
        return fragmentList[position]
    }

    override fun getPageTitle(position: Int): CharSequence {
        return fragmentTitle[position]
    }
}
