/*
 * A Hilt-injected fragment whose behaviour comes entirely from HomeFragmentHiltBase.
 */
package com.velmebex.express.main

import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class MainFragment @Inject constructor() : HomeFragmentHiltBase()  {

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
