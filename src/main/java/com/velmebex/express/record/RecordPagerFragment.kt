/*
 * Supplies what the inherited receive view asks for: a SendRecordPagerAdapter over the child
 * fragment manager for its pager, and a search action that opens CReceivePackageSearchFragment
 * inside UserShellActivity.
 */
package com.velmebex.express.record

import com.velmebex.express.base.ui.UserShellActivity
import com.velmebex.express.record.adapter.SendRecordPagerAdapter
import dagger.hilt.android.AndroidEntryPoint
import org.jetbrains.anko.internals.AnkoInternals

@AndroidEntryPoint
class RecordPagerFragment : HiltMyReceiveFragment() {

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 跳去查件界面
     */
    override fun toSearchParcelPage() {
        // Only the fragment class name is passed, so the search screen gets no params Bundle.
        AnkoInternals.internalStartActivity(
            requireActivity(), UserShellActivity::class.java, arrayOf(
                "fragment_class_name" to CReceivePackageSearchFragment::class.java.canonicalName
            )
        )
    }

    override fun getViewPagerAdapter(): SendRecordPagerAdapter {
        return SendRecordPagerAdapter(_mActivity, childFragmentManager)
    }
}
