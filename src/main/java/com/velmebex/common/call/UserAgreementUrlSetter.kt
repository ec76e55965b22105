/*
 * Loads the same service agreement URL as ServiceAgreementUrlSetter into the given web view
 * fragment.
 */
package com.velmebex.common.call

import com.velmebex.express.core.BaseURL
import com.velmebex.express.web.WebViewFragment

internal object UserAgreementUrlSetter : (WebViewFragment) -> Unit {
    override fun invoke(flashWebFragment: WebViewFragment) {
        flashWebFragment.setUrl(BaseURL.serviceAgreementUrl())
    }
}
