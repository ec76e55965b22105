/*
 * Hosts AdvertisementFragment as its root and hands it the launching intent's extras as arguments,
 * so KEY_IMAGE and KEY_LINK set on the intent reach the fragment.
 */
package com.velmebex.common.advertisement

import com.velmebex.core.fragment.ExpressFragment
import dagger.hilt.android.AndroidEntryPoint

/**
 * Full-screen advertisement: shows AdvertisementFragment with the activity's extras.
 */
@AndroidEntryPoint
class AdvertisementActivity : Hilt_AdvertisementActivity() {

    override fun setRootFragment(): ExpressFragment {
        val fragment = AdvertisementFragment()
        fragment.arguments = intent.extras
        return fragment
    }
}
