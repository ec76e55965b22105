/*
 * Serves a fixed pair of pages and their titles to a ViewPager. Each position indexes the fragment
 * list and the title list in parallel.
 */
package com.velmebex.common.compensation

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.velmebex.express.ph.R

class CompensationPagerAdapter(context: Context, fm: FragmentManager) :
    FragmentStatePagerAdapter(fm) {

    /**
     * Each adapter builds its fragments once, and getItem returns these same instances. Position 0
     * is CompensatingFragment and position 1 is CompensatedFragment.
     */
    protected open var fragmentList: ArrayList<CompensatingFragment> = arrayListOf(CompensatingFragment(), CompensatedFragment())
    var fragmentTitle: List<String> = emptyList()

    init {
        // Titles are added in the same order as fragmentList. getCount uses fragmentList, so a
        // fragment without a title would make getPageTitle throw.
        fragmentTitle += arrayListOf(
            context.getString(R.string.to_be_processed_),
            context.getString(R.string.processed)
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


}
