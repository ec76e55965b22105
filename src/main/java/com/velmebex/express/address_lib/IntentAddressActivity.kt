package com.velmebex.express.address_lib

import com.velmebex.core.activity.ShellActivity
import com.velmebex.core.fragment.ExpressFragment

/**
 * Opens the offline region search (province, city, district) on its own; the picked row comes back
 * as the activity result under AddressSearchFragment.ADDRESS_ITEM_KEY.
 */
class IntentAddressActivity : ShellActivity() {
    override fun setRootFragment(): ExpressFragment = AddressSearchFragment()
}
