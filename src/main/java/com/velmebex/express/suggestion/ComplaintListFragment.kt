/*
 * Subclass of BaseSuggestLogcatFragment whose only change is setting suggestType to "2";
 * everything else is inherited.
 */
package com.velmebex.express.suggestion

import dagger.hilt.android.AndroidEntryPoint

/**
 * 投诉列表
 */
@AndroidEntryPoint
class ComplaintListFragment : BaseSuggestLogcatFragment()   {
    override var suggestType: String = "2"

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
