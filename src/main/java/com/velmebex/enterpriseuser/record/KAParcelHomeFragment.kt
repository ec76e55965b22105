package com.velmebex.enterpriseuser.record

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.velmebex.core.fragment.TitledFragment
import com.velmebex.express.ph.R
import home.RecordFragment
import javax.inject.Inject

/**
 * The main screen's records tab: the parcels the user sent and those sent to the user, one page
 * each. The common user's tab (RecordParcelHomeFragment) supplies its own two pages.
 */
open class KAParcelHomeFragment @Inject constructor() : RecordFragment() {

    private var pendingPage = -1

    open fun getSendFragment(): TitledFragment = MySendFragment()

    open fun getReceiverFragment(): TitledFragment = MyReceiveFragment()

    override fun getLayoutRes(): Int = R.layout.fragment_parcel_home

    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        val pages = listOf(getSendFragment(), getReceiverFragment())
        val titles = listOf(getString(R.string.send), getString(R.string.receive))
        val pager = requireView().findViewById<ViewPager>(R.id.parcelHomePager)
        pager.adapter = object : FragmentPagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = pages.size
            override fun getItem(position: Int): Fragment = pages[position]
            override fun getPageTitle(position: Int): CharSequence = titles[position]
        }
        requireView().findViewById<TabLayout>(R.id.parcelHomeTab).setupWithViewPager(pager)
        if (pendingPage >= 0) pager.currentItem = pendingPage
    }

    /** Shows the parcels sent to the user. */
    override fun index2ReceivedFragment() = showPage(1)

    /** Shows the parcels the user sent. */
    override fun index2SentFragment() = showPage(0)

    private fun showPage(index: Int) {
        pendingPage = index
        view?.findViewById<ViewPager>(R.id.parcelHomePager)?.currentItem = index
    }
}
