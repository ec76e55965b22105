/*
 * Points a web view fragment at the service agreement URL, which BaseURL returns from a function
 * call.
 */
package com.velmebex.common.call

import com.velmebex.express.core.BaseURL
import com.velmebex.express.web.WebViewFragment

internal object ServiceAgreementUrlSetter : (WebViewFragment) -> Unit {
    override fun invoke(flashWebFragment: WebViewFragment) {
        flashWebFragment.setUrl(BaseURL.serviceAgreementUrl())
    }
}
