/*
 * Feeds a FragmentPagerAdapter with three step fragments and their string-resource titles, both
 * lists built when the adapter is created. getCount reports the fragment list size, while getItem
 * and getPageTitle index both lists by the same position, so the two lists must stay equal in
 * length and matching in order. The fragment instances are created once and returned as they are
 * on every getItem call. The Suppress annotation hides the deprecation warning on the
 * FragmentPagerAdapter(fm) constructor.
 */
package ui.steps

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.velmebex.core.fragment.TitledFragment
import com.velmebex.creditpay.authentication.FirstStepFragment
import com.velmebex.creditpay.authentication.SecondStepFragment
import com.velmebex.creditpay.authentication.ThirdStepFragment
import com.velmebex.express.ph.R

@Suppress("DEPRECATION")
class StepPagerAdapter(var context: Context, var fm: FragmentManager) : FragmentPagerAdapter(fm){
    //fragmentList是要展示的三個fragment
    var fragmentList = arrayListOf<TitledFragment>(FirstStepFragment(),SecondStepFragment(),ThirdStepFragment())
    //fragmentTitle是每個分頁的名稱
    var fragmentTitle = arrayListOf(context.getString(R.string.real_name_verification),
                                             context.getString(R.string.fcp_personalInfo),
                                             context.getString(R.string.emergency_contact))
    // 三個fragment
    override fun getCount(): Int = fragmentList.size // fragment數量

    /**
     * A position past the end of the list throws IndexOutOfBoundsException.
     */
    override fun getItem(position: Int): Fragment = fragmentList[position] // fragment位置

    // set title
    override fun getPageTitle(position: Int): CharSequence? = fragmentTitle[position]
}
