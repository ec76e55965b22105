/*
 * Points a web view fragment at the privacy policy URL from BaseURL.
 */
package com.velmebex.common.call

import com.velmebex.express.core.BaseURL
import com.velmebex.express.web.WebViewFragment

internal object PrivacyUrlSetter : (WebViewFragment) -> Unit {
    override fun invoke(flashWebFragment: WebViewFragment) {
        flashWebFragment.setUrl(BaseURL.privacyUrl)
    }
}
