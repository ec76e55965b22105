/*
 * Supplies fixed ViewVisibilitySwitch values through Hilt injection: flag 2, switch on, and
 * haveCod and haveKa both true, with FCOMM delegated to BaseURL.
 */
package com.velmebex.split

import com.velmebex.express.core.BaseURL
import com.velmebex.express.main.api.ViewVisibilitySwitch
import javax.inject.Inject

class DefaultViewVisibilitySwitch @Inject constructor() : ViewVisibilitySwitch {
    override val flag: Int = 2

    /**
     * This is a getter, so BaseURL.fComm() runs on every read rather than once at construction.
     */
    override val FCOMM: String
        get() = BaseURL.fComm()

    override val switchStatus: Boolean = true

    override fun haveCod(): Boolean = true

    override fun haveKa(): Boolean = true
}
