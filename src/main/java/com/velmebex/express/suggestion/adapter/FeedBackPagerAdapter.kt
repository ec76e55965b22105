/*
 * Supplies the two tabs of the feedback pager: the complaint list first and the suggestion list
 * second, with localized titles in that same order. Titles and fragments are matched by position,
 * so both lists must keep the same length and order. Each getItem call also reports a tab event.
 */
package com.velmebex.express.suggestion.adapter

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.velmebex.common.HomeLogReporter
import com.velmebex.express.ph.R
import com.velmebex.express.suggestion.ComplaintListFragment
import com.velmebex.express.suggestion.FeedBackListFragment

class FeedBackPagerAdapter(context: Context, fm: FragmentManager) :
    FragmentStatePagerAdapter(fm) {


    /**
     * Both fragments are built once, when the adapter is constructed, and every getItem call
     * returns those same instances.
     */
    var fragmentList = initPageFragments()

    private var fragmentTitle: List<String> = emptyList()

    init {
        fragmentTitle = fragmentTitle + arrayListOf(
            context.getString(R.string.question_complaint),
            context.getString(R.string.question_suggestion)
        )
    }

    private fun initPageFragments(): List<Fragment> {
        return arrayListOf(ComplaintListFragment(), FeedBackListFragment())
    }

    override fun getCount(): Int {
        return fragmentList.size
    }

    override fun getItem(position: Int): Fragment {

        // Position 0 reports the complaint-tab event; every other position reports the advice-tab
        // event.
        HomeLogReporter.report(when (position) {
            0 ->{"A050101_Complain_tab"}
            else ->{"A050102_Advice_tab"}
        })

        return fragmentList[position]
    }

    override fun getPageTitle(position: Int): CharSequence {
        return fragmentTitle[position]
    }
}
