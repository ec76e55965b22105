/*
 * A callback that ignores all three of its arguments and always opens the chat page in
 * FlashWebActivity, at the user_ui call URL with "chat" appended.
 */
package com.velmebex.common

import com.velmebex.core.app.fetchCallUrl
import com.velmebex.express.web.FlashWebActivity
import org.jetbrains.anko.support.v4.startActivity

internal class OpenChatWebPage(private val fragment: HomeFragment) :
    (Int, String, Boolean) -> Unit {
    override fun invoke(status: Int, message: String, b: Boolean) {
        fragment.startActivity<FlashWebActivity>(FlashWebActivity.WEB_PARAM_URL to fetchCallUrl(false, "user_ui") + "chat")
    }
}
