/*
 * A titled fragment that only inflates fragment_deliver. Its onViewPrepared does no setup, and
 * onDestroyView just calls the parent.
 */
package com.velmebex.express.main

import android.os.Bundle
import android.view.View
import com.velmebex.core.fragment.TitledFragment
import com.velmebex.express.ph.R

class DeliverFragment : TitledFragment(){

    override fun getLayoutRes() = R.layout.fragment_deliver

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewPrepared(contentView: View?, savedInstanceState: Bundle?) {
    }

    /**
     * Eight public request-code constants, each equal to its suffix, from 100 through 107.
     */
    companion object {
        const val REQUEST_CODE_100 = 100
        const val REQUEST_CODE_101 = 101
        const val REQUEST_CODE_102 = 102
        const val REQUEST_CODE_103 = 103
        const val REQUEST_CODE_104 = 104
        const val REQUEST_CODE_105 = 105
        const val REQUEST_CODE_106 = 106
        const val REQUEST_CODE_107 = 107
    }
}
