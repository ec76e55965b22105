/*
 * Supplies the login pager with one or two login pages and their tab titles, built together in
 * init so both lists stay aligned by index. When haveKa is false, only the personal-account page
 * and title exist. getCount uses the fragment list's size, and getPageTitle reads the title list
 * at the same position.
 */
package com.velmebex.express.login.adapter

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.velmebex.express.login.BLoginFragment
import com.velmebex.express.login.UserLoginFragment

import com.velmebex.express.ph.R

class IndexPagerAdapter(context: Context, fm: FragmentManager, haveKa: Boolean = true) : FragmentPagerAdapter(fm) {

    private val fragmentList: MutableList<Fragment> = mutableListOf()


    var fragmentTitle: List<String> = listOf()

    init {
        val list =
            if (haveKa) arrayListOf(
                context.getString(R.string.personal_account),
                context.getString(R.string.ka_account)
            ) else arrayListOf(context.getString(R.string.personal_account))
        // Titles are appended to the empty default list, so their order must match the order in
        // which fragments are added below, or tabs would be mislabelled.
        fragmentTitle = fragmentTitle.plus(list)
        fragmentList.add(UserLoginFragment())
        if (haveKa) {
            fragmentList.add(BLoginFragment())
        }
    }

    override fun getCount(): Int {
        return fragmentList.size
    }

    override fun getItem(position: Int): Fragment {
        return fragmentList[position]
    }

    override  fun getPageTitle(position: Int): CharSequence {
        return fragmentTitle[position]
    }

}
