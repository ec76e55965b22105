/*
 * Link action for the upcountry fee text that opens BaseURL.remoteAreaUrl(0) in a web activity,
 * and only does so when the activity is a SupportActivity.
 */
package com.velmebex.express.order.print

import com.velmebex.express.core.BaseURL
import com.velmebex.express.utils.startWebActivity
import me.yokeyword.fragmentation.SupportActivity

internal class UpcountryClickAction(private val fragment: BasePrintOrderFragment) : () -> Unit {
    override fun invoke() {
        (fragment.activity as? SupportActivity)?.startWebActivity(BaseURL.remoteAreaUrl(0))
    }
}
