package com.velmebex.express.flp.api

/**
 * 钱包登陆这边传递过去的参数
 */
data class WalletLoginBody(val openUserId: String, val pin: String)
