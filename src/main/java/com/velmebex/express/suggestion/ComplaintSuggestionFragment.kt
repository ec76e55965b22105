/*
 * Builds a screen with a tabbed pager and two buttons. onViewPrepared attaches a
 * FeedBackPagerAdapter to the pager and links the tab bar to it. Each button first reports its log
 * event, then pushes PreComplaintFragment or SuggestionFragment. The title's back button finishes
 * the whole hosting activity rather than popping a fragment.
 */
package com.velmebex.express.suggestion

import android.os.Bundle
import android.view.View
import com.velmebex.core.fragment.BaseFragment
import androidx.viewpager.widget.PagerAdapter
import com.velmebex.common.HomeLogReporter
import com.velmebex.express.ph.R
import com.velmebex.express.suggestion.adapter.FeedBackPagerAdapter
import com.velmebex.utils.clickWithTrigger
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.android.synthetic.main.fragment_complaint_suggestion_layout.*

/**
 * 投诉建议
 */
@AndroidEntryPoint
class ComplaintSuggestionFragment : BaseFragment() {
    override fun getLayoutRes(): Int = R.layout.fragment_complaint_suggestion_layout

    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        _ViewPager.adapter = feedBackAdapter
        // With false, the tabs are not rebuilt automatically if the adapter later changes.
        _tab_cs.setupWithViewPager(_ViewPager, false)

        _go_complaint.clickWithTrigger {
            HomeLogReporter.report("A050103_Complain_btn")
            start(PreComplaintFragment())
        }

        _go_suggestion.clickWithTrigger {
            HomeLogReporter.report("A050104_Advice_btn")
            start(SuggestionFragment())
        }

        _cs_title.back.clickWithTrigger {
            _mActivity.finish()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // The getter builds a new adapter on every read, so it should be read once, as onViewPrepared
    // does.
    private val feedBackAdapter: PagerAdapter
        get() {
            return FeedBackPagerAdapter(
                _mActivity,
                childFragmentManager
            )
        }
}
