/*
 * ShellActivity takes its root fragment from setRootFragment, and this activity returns a
 * WebViewFragment.
 */
package com.velmebex.express.web

import com.velmebex.core.activity.ShellActivity
import com.velmebex.core.fragment.ExpressFragment

/**
 * The in-app browser's screen: opens [WebViewFragment] on the address in its extras.
 */
class FlashWebActivity : ShellActivity() {

    /**
     * These are the extra keys that callers put in the launching intent, and they reach the
     * fragment unchanged as its arguments.
     */
    companion object {
        const val WEB_PARAM_URL = "web_param_url"
        const val WEB_PARAM_TITLETEXT = "web_param_title_text"
        const val TITLE_RIGHT_TEXT = "title_right_text"
        const val TITLE_RIGHT_TEXT_URL = "title_right_text_url"
    }

    override fun setRootFragment(): ExpressFragment {
        val fragment = WebViewFragment()
        // The whole extras bundle becomes the arguments; if the intent has no extras, it is null.
        fragment.arguments = intent.extras
        return fragment
    }
}
