/*
 * Turns a contact choice into navigation: the type argument picks a branch, and each branch that
 * acts opens FlashWebActivity with a URL, while code and message are ignored.
 */
package com.velmebex.express.suggestion

import android.text.TextUtils
import com.velmebex.core.app.ExpressApplication
import com.velmebex.core.app.fetchCallUrl
import com.velmebex.express.utils.SchemeFromUtil
import com.velmebex.express.web.FlashWebActivity
import org.jetbrains.anko.support.v4.startActivity

internal class ContactCallback(private val fragment: SuggestionFragment) : (Int, String, Int) -> Unit {
    override fun invoke(code: Int, message: String, type: Int) {
        when (type) {
            1 -> fragment.startActivity<FlashWebActivity>(FlashWebActivity.WEB_PARAM_URL to (fetchCallUrl(false, "user_ui") + "chat"))
            // Type 2 opens the page in visibilitySwitch.FCOMM only when callCenterPh is non-empty;
            // otherwise nothing happens, as for any type other than 1, 2 or 3.
            2 -> if(!TextUtils.isEmpty(SchemeFromUtil(ExpressApplication.instance()).callCenterPh)) {
                fragment.startActivity<FlashWebActivity>(FlashWebActivity.WEB_PARAM_URL to fragment.visibilitySwitch.FCOMM)
            }

            3 -> fragment.startActivity<FlashWebActivity>(FlashWebActivity.WEB_PARAM_URL to (fetchCallUrl(false, "user_ui") + "chat"))
        }
    }
}
