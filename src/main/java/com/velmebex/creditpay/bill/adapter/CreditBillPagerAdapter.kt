/*
 * Pages exactly two new CreditBillFragment instances under caller-supplied titles; subclasses can
 * replace the fragment list through the open property.
 */
package com.velmebex.creditpay.bill.adapter

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.velmebex.creditpay.bill.CreditBillFragment

open class CreditBillPagerAdapter(context: Context, titleList: List<String>, fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

    protected open var fragmentList = arrayListOf<CreditBillFragment>(CreditBillFragment(), CreditBillFragment())
    /**
     * The title count is not checked against the two fragments; fewer than two titles makes
     * getPageTitle throw for a missing index.
     */
    var fragmentTitle = ArrayList<String>(titleList)

    override fun getCount(): Int {
        return fragmentList.size
    }

    override fun getItem(position: Int): Fragment {
        return fragmentList[position]
    }

    override fun getPageTitle(position: Int): CharSequence {
        return fragmentTitle[position]
    }
}
