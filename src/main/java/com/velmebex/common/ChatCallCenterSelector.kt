/*
 * Routes a chat or call-center choice by its status argument; code and message are ignored.
 * Statuses 1 and 3 both open the chat page in FlashWebActivity, at the user_ui call URL with
 * "chat" appended. Status 2 opens the call-center page only when a call-center value is cached in
 * SchemeFromUtil. Any other status does nothing.
 */
package com.velmebex.common

import android.text.TextUtils
import com.velmebex.core.app.ExpressApplication
import com.velmebex.core.app.fetchCallUrl
import com.velmebex.express.utils.SchemeFromUtil
import com.velmebex.express.web.FlashWebActivity
import org.jetbrains.anko.support.v4.startActivity

/**
 * 聊天/客服中心
 *
 */
internal class ChatCallCenterSelector(private val fragment: HomeFragment) : (Int, String, Int) -> Unit {
    override fun invoke(code: Int, message: String, status: Int) {
        when (status) {
            1 ->
                // 1（聊天）
                fragment.startActivity<FlashWebActivity>(FlashWebActivity.WEB_PARAM_URL to fetchCallUrl(false, "user_ui") + "chat")
            2 -> {
                // 客服中心
                // 先根据电话配置缓存标识判断是否有数据
                val schemeFromUtil = SchemeFromUtil(ExpressApplication.instance())
                // With an empty cached value, status 2 silently does nothing. The URL that is
                // opened comes from the fragment's visibilitySwitch.FCOMM, not from the cached
                // value itself.
                if (!TextUtils.isEmpty(schemeFromUtil.callCenterPh)) fragment.startActivity<FlashWebActivity>(
                    FlashWebActivity.WEB_PARAM_URL to fragment.visibilitySwitch.FCOMM
                )
            }
            // Status 3 behaves exactly like status 1.
            3 ->
                fragment.startActivity<FlashWebActivity>(FlashWebActivity.WEB_PARAM_URL to fetchCallUrl(false, "user_ui") + "chat")
            else -> {
            }
        }
    }
}
