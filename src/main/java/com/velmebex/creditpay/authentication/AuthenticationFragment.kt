/*
 * Runs a three-step verification flow. onViewPrepared reads the "step" argument, builds the step
 * indicator list, shows it through a StepAdapter, sets up a pager of step pages and opens the page
 * that matches the argument. The shared steps list backs the indicator, and the page-change
 * listener edits it in place and refreshes the adapter so the indicator follows the pager. Both
 * the title back button and the system back press go through detain, which asks for confirmation
 * before the activity is finished.
 */
package com.velmebex.creditpay.authentication

import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.velmebex.creditpay.authentication.adapter.StepAdapter
import com.velmebex.creditpay.authentication.credit.data.ActiveStepData
import com.velmebex.creditpay.utils.AnalyticsReporter
import com.velmebex.creditpay.utils.clickWithTrigger
import dagger.hilt.android.AndroidEntryPoint
import app.decoration.SpaceItemDecoration
import ui.steps.StepPagerAdapter
import com.velmebex.creditpay.R
import kotlinx.android.synthetic.main.fragment_authentication_layout.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.jetbrains.anko.alert

@AndroidEntryPoint
class AuthenticationFragment : HiltAuthenticationFragment() {
    /**
     * Step reached so far, read from the "step" argument and 0 when the argument is absent.
     */
    private var step = 0
    lateinit var adapter: StepAdapter
    private lateinit var mAdapter: StepPagerAdapter

    /**
     * Entries are edited in place by onPageSelected and then redrawn through notifyDataSetChanged.
     */
    private val steps = ArrayList<ActiveStepData>()

    override fun getLayoutRes(): Int = R.layout.fragment_authentication_layout

    private fun initListener() = _authentication_title.back.clickWithTrigger {
        AnalyticsReporter.report("money_click", "flm_verification_back")
        detain()
    }

    /**
     * The positive button only reports, which keeps the user in the flow, while the negative
     * button finishes the hosting activity; without a context nothing is shown.
     */
    private fun detain() = context?.apply {
        AnalyticsReporter.report("money_view", "flm_authorization_keep")
        requireActivity().alert(getString(R.string.credit_cancel_txt)) {
            positiveButton(R.string.continue_credit) {
                AnalyticsReporter.report("money_click", "flm_authorization_keep_back")
            }
            negativeButton(R.string.leave) {
                AnalyticsReporter.report("money_click", "flm_authorization_keep_leave")
                _mActivity.finish()
            }
        }.show()
    }

    override fun onViewPrepared(view: View?, bundle: Bundle?) {
        arguments?.let {
            step = it.getInt("step", 0)
        }
        AnalyticsReporter.report("money_view", "flm_verification")
        initListener()

        // Step 0 keeps "1" on the first entry. The second entry is checked from step 3 on, so step
        // 3 gives "√", "√", "3".
        val statusOne = if (step == 0) "1" else "√"
        // Cleared so a repeated onViewPrepared does not append a second set of entries.
        steps.clear()
        steps.add(ActiveStepData(statusOne, resources.getString(R.string.real_name_verification), true))

        val statusTwo = if (step < 3) "2" else "√"
        steps.add(ActiveStepData(statusTwo, resources.getString(R.string.fcp_personalInfo), false))

        steps.add(ActiveStepData("3", resources.getString(R.string.emergency_contact), false))

        adapter = StepAdapter(_mActivity)
        _step_authentication.addItemDecoration(SpaceItemDecoration(-4))
        _step_authentication.adapter = adapter
        adapter.updateData(steps)

        viewPager_authentication.setNoScroll(true)
        mAdapter = createPagerAdapter()
        viewPager_authentication.adapter = mAdapter
        viewPager_authentication.offscreenPageLimit = 1
        viewPager_authentication.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // The first page has no previous step to mark as done
                position.takeIf { it != 0 }?.let {
                    // Selecting page 2, for example, checks entry 1 and marks entry 2 as "3" and
                    // done. Only the preceding entry changes.
                    steps[position - 1].step = "√"
                    steps[position - 1].doneStatus = true
                    steps[position].step = "${position + 1}"
                    steps[position].doneStatus = true
                    adapter.notifyDataSetChanged()
                }
                _authentication_title.tvTitle.text = viewPager_authentication.adapter!!.getPageTitle(position)
            }
        })
        // 0 and 1 open page 0, 2 opens page 1, and 3 or 4 open page 2; any other value makes no
        // setCurrentItem call.
        when (step) {
            0 -> viewPager_authentication.setCurrentItem(0)
            1 -> {
                viewPager_authentication.setCurrentItem(0)
                // After 100 ms the first page, cast to FirstStepFragment, gets startBiopsy on the
                // main thread.
                GlobalScope.launch(Dispatchers.Main) {
                    delay(100)
                    (mAdapter.getItem(0) as FirstStepFragment).startBiopsy()
                }
            }
            2 -> viewPager_authentication.setCurrentItem(1)
            3, 4 -> viewPager_authentication.setCurrentItem(2)
        }
    }

    fun setCurrentItem(position: Int) = viewPager_authentication.setCurrentItem(position, false)

    private fun createPagerAdapter(): StepPagerAdapter = StepPagerAdapter(_mActivity, childFragmentManager)

    /**
     * Returning true means back only opens the confirmation dialog.
     */
    override fun onBackPressedSupport(): Boolean {
        detain()
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
