/*
 * Titled fragment that shows the fragment_contraban layout and does no view setup of its own.
 */
package com.velmebex.common

import android.os.Bundle
import android.view.View
import com.velmebex.core.fragment.TitledFragment
import com.velmebex.express.ph.R

class ContrabandFragment : TitledFragment() {

    override fun getLayoutRes(): Int {
        return R.layout.fragment_contraban
    }

    /**
     * Left empty because the layout needs no binding or listeners.
     */
    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
