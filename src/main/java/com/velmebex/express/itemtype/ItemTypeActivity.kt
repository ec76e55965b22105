package com.velmebex.express.itemtype

import com.velmebex.core.fragment.ExpressFragment
import dagger.hilt.android.AndroidEntryPoint

/** The item-type catalogue; it opens on the list unless the intent names another screen. */
@AndroidEntryPoint
class ItemTypeActivity : Hilt_ItemTypeActivity() {
    override fun setRootFragment(): ExpressFragment =
        if (intent.hasExtra(FRAGMENT_KEY)) super.setRootFragment() else ItemTypeListFragment()
}
