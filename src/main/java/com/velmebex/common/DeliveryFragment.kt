package com.velmebex.common

import com.velmebex.express.main.api.ViewVisibilitySwitch
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Base of the older order pages (C: CDeliveryFragment, KA: BDeliveryFragment), which their Hilt
 * bases inject; it holds the build's visibility switch.
 */
@AndroidEntryPoint
abstract class DeliveryFragment : HiltDeliveryFragment() {

    @Inject
    lateinit var visibilitySwitch: ViewVisibilitySwitch
}
